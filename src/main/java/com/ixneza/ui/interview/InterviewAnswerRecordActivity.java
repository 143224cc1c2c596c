/*
 * Shows the signed-in user's interview-code answer records in a pull-to-refresh list where each
 * row can be swiped to delete. initView wires the list, the empty-state header and the listeners,
 * and initData reads the user id and requests the records. Every server reply and failure comes
 * back through onEventMainThread, which rebuilds mDataList, hands it to the adapter and toggles
 * the empty message. A swipe-delete stores the row index in curposition, and the delete reply
 * removes that index. Opening a row launches job details with request code 68, and
 * onActivityResult reloads the list when that screen reports completion.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InterviewCommad;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.DeleteminviteResponse;
import com.ixneza.network.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.MinvitelistResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.List;

public class InterviewAnswerRecordActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private View emptyView,emptyLayout;
    private PullToRefreshSwipListView pullListView;
    private SwipeMenuListView mListView;
    private TextView tipTxt;
    private ImageView tipImg;
    InterviewAnswerRecordAdapter mAdapter;
    String userid;
    /**
     * Index of the row whose delete request is pending; -1 until the first swipe-delete, and a
     * second delete before the first reply overwrites it.
     */
    private int curposition=-1;
    /**
     * Mirrors what the adapter shows; list position p maps to index p-1 here because the
     * empty-state view occupies position 0.
     */
    List<InterviewCommad> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_answer_record);
        mContext=this;
        initView();
        // initData runs after initView so the adapter, the list and emptyLayout exist before any
        // reply can reach onEventMainThread.
        initData();
    }
    public void initView(){

        this.findViewById(R.id.title_left_btn).setOnClickListener(this); // UI的左边的返回键事件

        TextView title= (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("答题记录");

        // Inflated with no parent and used as a permanent list header; only emptyLayout inside it
        // is shown or hidden, so the header row always exists.
        emptyView= LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view,null);
        emptyLayout=emptyView.findViewById(R.id.emptyLayout);
        tipTxt= (TextView) emptyView.findViewById(R.id.tipTxt);
        tipTxt.setText("您还没有任何面试口令答题记录");
        tipImg= (ImageView) emptyView.findViewById(R.id.tipImg);
        tipImg.setBackgroundResource(R.drawable.n_emtpy_recorder);

        pullListView = (PullToRefreshSwipListView) findViewById(R.id.pullListView);
        mListView = pullListView.getRefreshableView();

        // The header is added before setAdapter, which older Android list views require.
        mListView.addHeaderView(emptyView);
        // Only pull-down refresh is enabled; there is no paging, and each refresh reloads the
        // whole list.
        pullListView.setScrollLoadEnabled(false);
        pullListView.setPullLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true); // 设置可下拉刷新

        mAdapter=new InterviewAnswerRecordAdapter(this);
        mListView.setAdapter(mAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Rows whose view type is 0 or 1 get a single delete item; any other view type
                // gets an empty menu and cannot be swiped open.
                switch (menu.getViewType()) {
                    case 0:
                    case 1:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                mContext.getApplicationContext());
                        deleteItem.setBackground(R.color.white);
                        // set item width
                        deleteItem
                                .setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        // set a icon
                        deleteItem.setIcon(getResources().getDrawable(
                                R.drawable.ic_swipe_delete));
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(
                                mContext, R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(
                                R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;

                    default:
                        break;
                }

            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Saved so the DeleteminviteResponse branch knows which entry to drop from
                // mDataList.
                curposition=position;
                showDialog("删除中..");
                // Sends the record id of the swiped entry; the reply or FailedEvent type 110
                // closes the dialog.
                HttpImpl.getInstance(mContext).deleteminvite(userid,mDataList.get(position).getId(),true);
            }
        });
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Reloads with the userid that initData stored; the MinvitelistResponse or
                // FailedEvent type 109 branch ends the refresh animation.
                HttpImpl.getInstance(mContext).minvitelist(userid,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Any tap ends a running pull animation before the tap is handled.
                pullListView.onPullUpRefreshComplete();
                pullListView.onPullDownRefreshComplete();
                // Position 0 is the header, so it and taps on an empty list open nothing.
                if(position==0||mDataList==null||mDataList.size()<=0){
                    return;
                }
                // position 0 is the header view
                int curPosition=position-1;
                Intent intent =new Intent(mContext, JobDetailsActivity.class);
                Bundle bundle =new Bundle();
                // The request code passed below is also 68, which onActivityResult checks before
                // reloading.
                bundle.putInt("mode", 68);
                bundle.putInt("isLogin", 71);
                bundle.putString("jobname", "");
                bundle.putString("jobinfoid", mDataList.get(curPosition).getJobinfoid());
                bundle.putInt("ishandler", 1);
                bundle.putString("icode", mDataList.get(curPosition).getIcode());
                intent.putExtras(bundle);
                startActivityForResult(intent, 68);
            }
        });
    }
    private void initData(){
        // Read once here; every later list and delete request reuses this value.
        userid= XtManager.getInstance().getUserid();
        // The MinvitelistResponse and FailedEvent type 109 branches call hideProgressDialog after
        // this.
        createDialog("加载中..");
        HttpImpl.getInstance(this).minvitelist(userid,true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // On code 0 the entry at curposition is removed locally without reloading; if that was the
        // last one, the empty message appears.
        if(object instanceof DeleteminviteResponse){
            hideDialog();
            DeleteminviteResponse mResponse= (DeleteminviteResponse) object;
            if(mResponse.getCode()==0){
                T.showShort("删除记录成功！");
                mDataList.remove(curposition);
                mAdapter.updata(mDataList);
                if(mDataList.size()==0){
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    emptyLayout.setVisibility(View.GONE);
                }
            }else{
                T.showShort("删除记录失败");
            }
        }
        // A successful reply replaces the whole list; a null list is treated as no records, so the
        // empty message is shown.
        if(object instanceof MinvitelistResponse){
            hideProgressDialog();
            MinvitelistResponse mResponse= (MinvitelistResponse) object;
            if(mResponse.getCode()==0){
               mDataList.clear();
                if(mResponse.getList()!=null){
                    mDataList.addAll(mResponse.getList());
                }
                mAdapter.updata(mDataList);
                if(mDataList.size()==0){
                    emptyLayout.setVisibility(View.VISIBLE);
                }else{
                    emptyLayout.setVisibility(View.GONE);
                }
                // The refresh animation is stopped on both success and error so the list never
                // stays in the pulling state.
                pullListView.onPullDownRefreshComplete();
                pullListView.onPullUpRefreshComplete();
            }else{
                pullListView.onPullDownRefreshComplete();
                pullListView.onPullUpRefreshComplete();
                T.showShort("查询答题记录异常");
            }
        }
        // A successful job lookup opens job details with the returned job id, handler flag and
        // video fields, using the same request code 68 as a row tap.
        if(object instanceof GetInterviewJobResponse){

            hideProgressDialog();
            GetInterviewJobResponse mResponse = (GetInterviewJobResponse) object;

            if(mResponse.getCode()==0){
                int ishandler=mResponse.getIshandler();
                String jobinfoid=mResponse.getJobinfoid();
                String videourl=mResponse.getVideourl();
                String videoimg=mResponse.getVideoimg();

                Intent intent =new Intent(this, JobDetailsActivity.class);
                Bundle bundle =new Bundle();
                bundle.putInt("mode", 68);
                bundle.putInt("isLogin", 71);
                bundle.putString("jobname", "");
                bundle.putString("jobinfoid", jobinfoid);
                bundle.putInt("ishandler", ishandler);
                bundle.putString("videourl", videourl);
                bundle.putString("videoimg", videoimg);
                intent.putExtras(bundle);
                startActivityForResult(intent, 68);

            }else {
                T.showShort("未查询到有效数据！");
            }
        }
        if(object instanceof FailedEvent){
            FailedEvent failedEvent = (FailedEvent) object;
            // Type 110 is the delete failure, and type 109 gets the same cleanup as a failed list
            // reply.
            switch (failedEvent.getType()) {
                case 106:
                    hideProgressDialog();
                    T.showShort("未查询到有效数据！");
                    break;
                case 110:
                    //删除记录
                    hideDialog();
                    T.showShort("删除记录失败");
                    break;
                case 109:
                    hideProgressDialog();
                    pullListView.onPullDownRefreshComplete();
                    pullListView.onPullUpRefreshComplete();
                    T.showShort("未查询到有效数据！");
                    break;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentBack) {
        super.onActivityResult(requestCode, resultCode, intentBack);
        // -1 is Activity.RESULT_OK; the list is reloaded only when job details also sets
        // iscomplete to true.
        if (resultCode == -1 && requestCode==68) {
            if (intentBack.getBooleanExtra("iscomplete", false)) {
               HttpImpl.getInstance(this).minvitelist(userid,true);
            }
        }
    }
}
