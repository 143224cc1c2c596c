/*
 * Lists the enterprise user's published jobs and routes each one to an interview screen. initData
 * shows a loading dialog and requests the list. The reply switches between the no-data layout and
 * the list layout, refreshes the adapter and updates the cached job count. Tapping a row opens
 * OfflineAnswerActivity for that job, while the adapter's gotoInterview callback opens
 * InterviewCodeDetailActivity when the job has a code. Returning from publishing, or a
 * request-code-40 result flagged "refreash", reloads the list.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetPublishJobsResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.position.PublishPositionActivity;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class InterviewCodeEnterpriseActivity extends BaseActivity implements View.OnClickListener,InterviewCodeEnterpriseAdapter.InterviewCodeListener {
    /**
     * Starts as the list handed to the adapter, then is replaced by each successful reply's list;
     * row clicks index into whichever list is current.
     */
    private ArrayList<JoblistItem> mDataList = new ArrayList<>();
    private View interviewNoDataLayout;
    private View interviewHaveDataLayout;
    private String userid;
    private InterviewCodeEnterpriseAdapter mAdapter;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interviewcode_enterprise);
        mContext = this;
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("面试口令");
        interviewNoDataLayout = findViewById(R.id.interviewNoDataLayout);
        interviewHaveDataLayout = findViewById(R.id.interviewHaveDataLayout);
        findViewById(R.id.interviewPublishPositionBtn).setOnClickListener(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.pullListView);
        // Pull-down, pull-up and scroll loading are all off, so the list changes only through the
        // explicit getPublishJobs calls in this screen.
        mPullListView.setPullRefreshEnabled(false);// 设置刷新不可用
        mPullListView.setPullLoadEnabled(false);// 是否支持上拉刷新
        mPullListView.setScrollLoadEnabled(false);// 自动加载
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mAdapter = new InterviewCodeEnterpriseAdapter(this,mDataList,this);
        mListView = mPullListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // The row position indexes mDataList directly; the job id and title are passed to
                // the answers screen as separate extras.
                JoblistItem item = mDataList.get(position);
                Intent mIntents = new Intent(getApplicationContext(), OfflineAnswerActivity.class);
                mIntents.putExtra("jobinfoid", item.getJobinfoid());
                mIntents.putExtra("jobcontent", item.getJobcontent());
                startActivity(mIntents);
            }
        });
    }

    private void initData(){
        userid = XtManager.getInstance().getUserid();//获取用户id
        createDialog("正在加载数据...");
        // Every list request in this screen uses the same user id and the same "0" argument.
        HttpImpl.getInstance(this).getPublishJobs(userid, "0", true);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.interviewPublishPositionBtn:
                Intent intent = new Intent(this, PublishPositionActivity.class);
                Bundle bundle = new Bundle();
                // The bundle's mode value is also the request code, 38, that onActivityResult
                // checks to reload the list after publishing.
                bundle.putInt("mode", 38);
                intent.putExtras(bundle);
                startActivityForResult(intent, 38);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reload the list. Code 38 always reloads; code 40 reloads only
        // when data carries a "refreash" extra set to true.
        if (resultCode == RESULT_OK) {
            if (requestCode == 38) {
                //企业已发布的职位列表
                HttpImpl.getInstance(this).getPublishJobs(userid, "0", true);
            }
            if (requestCode == 40) {
                if(data!=null&&data.getBooleanExtra("refreash",false)){
                    //企业已发布的职位列表
                    HttpImpl.getInstance(this).getPublishJobs(userid, "0", true);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Object data){
        super.onEventMainThread(data);
        if(data instanceof GetPublishJobsResponse){
            // The dialog is hidden for every list reply, including ones with a non-zero code.
            hideProgressDialog();
            GetPublishJobsResponse mResponse = (GetPublishJobsResponse) data;
            if (mResponse.getCode() == 0) {
                mDataList = mResponse.getList();
                if(mDataList!=null&&mDataList.size()>0){
                    interviewNoDataLayout.setVisibility(View.GONE);
                    interviewHaveDataLayout.setVisibility(View.VISIBLE);
                    // The adapter is refreshed only when the list has items. An empty reply just
                    // swaps the layouts, so the old rows stay in the adapter but are not shown.
                    mAdapter.updateList(mDataList);
                    //刷新本地缓存职位数量
                    GetUserInfoResponse userData = DataCacheHelper.getUserInfo();
                    // The cached job count changes only when user info is cached and the reply's
                    // statusparam is empty; e.g. a reply with 3 jobs sets jobnum to 3.
                    if(userData!=null&& TextUtils.isEmpty(mResponse.getStatusparam())){
                        userData.setJobnum(mDataList.size());
                        DataCacheHelper.setUserinfo(userData);
                    }

                }else {
                    interviewNoDataLayout.setVisibility(View.VISIBLE);
                    interviewHaveDataLayout.setVisibility(View.GONE);
                }
            } else {
                T.showShort("获取职位列表失败！");
            }
        }

        if(data instanceof FailedEvent){
            FailedEvent rep = (FailedEvent) data;
            int type = rep.getType();
            switch (type) {
                // Only failure type 30 hides the dialog and shows the error; for other types the
                // dialog stays up.
                case 30:
                    hideProgressDialog();
                    T.showShort("获取职位列表失败！");
                    break;
            }
        }
    }

    @Override
    public void gotoInterview(JoblistItem item) {
        if(item!=null){
            if(!TextUtils.isEmpty(item.getIcode())){
                Intent intent = new Intent(this,InterviewCodeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("details", item);
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                T.showShort("该职位未设置职位问题");
            }

        }else {
            T.showShort("该数据有误");
        }
    }
}
