/*
 * Shows the current user's list of interview invitations and lets the user act on them: swipe a
 * row to delete it, tap a row to open its job details, or type a code to look up a job. Every
 * request goes out through HttpImpl, and its reply comes back as an event to onEventMainThread,
 * which branches on the response type. That method hides the progress dialog for every event it
 * receives. curposition carries the swiped row from the menu click to the delete reply. Returning
 * from job details with iscomplete set reloads the list.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.adpter_new.InterviewCommadAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.DeleteminviteResponse;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.classes.InterviewCommad;
import com.ixneza.protocol.response.MinvitelistResponse;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.List;

public class InterviewCommadActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshSwipListView mListview;
    private SwipeMenuListView mListView;

    TextView confirmBtn;
    EditText interviewCodeEdit;
    /**
     * Index of the row whose delete was last requested; it is read only when a
     * DeleteminviteResponse arrives, so a second swipe before that reply overwrites it.
     */
    private int curposition = 0;
    /**
     * Filled in initData, which runs after initEvents; the listeners read it only when they fire,
     * so they see the loaded value.
     */
    String userid;
    /**
     * Last code sent from the confirm button, kept so the GetInterviewJobResponse handler can
     * forward it to job details.
     */
    String icode;

    InterviewCommadAdapter mAdapter;
    /**
     * The adapter is built on this list; a successful list reply replaces the reference, and
     * updata then hands the new list to the adapter.
     */
    List<InterviewCommad> mDataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_commad);
        // Order matters: initView creates mListView, which initEvents attaches its listeners to,
        // and initData starts the first load last.
        initView();
        initEvents();
        initData();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        interviewCodeEdit = (EditText) findViewById(R.id.interviewCodeEdit);
        confirmBtn = (TextView) findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        mListview = (PullToRefreshSwipListView) findViewById(R.id.mListview);
        mListView = mListview.getRefreshableView();
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh is left empty.
        mListview.setPullLoadEnabled(false);
        mListview.setScrollLoadEnabled(false);
        mListview.setPullRefreshEnabled(true);

        mAdapter = new InterviewCommadAdapter(mDataList,this);

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                hideKeyBoard(view);
                finish();
                break;
            case R.id.confirmBtn:
                icode = interviewCodeEdit.getText().toString();
                // TextUtils.isEmpty rejects only null or zero length, so a code made only of
                // spaces is still sent.
                if(TextUtils.isEmpty(icode)){
                    T.showShort("口令不能为空！");
                } else {
                    showDialog("加载中..");
                    // The reply reaches onEventMainThread as a GetInterviewJobResponse, or as a
                    // FailedEvent that shows its own message.
                    HttpImpl.getInstance(this).getinterviewjob(icode,"","",userid,true);
                    hideKeyBoard(view);
                }
                break;
            default:
                break;
        }
    }

    void initEvents() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Only view types 0 and 1 get the delete item; any other type gets an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                    case 1:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        // set item background
                        deleteItem
                                .setBackground(new ColorDrawable(Color.rgb(
                                        0xF9, 0x3F, 0x25)));
                        // set item width
                        deleteItem
                                .setWidth(InterviewCommadActivity.this.getResources().getDimensionPixelSize(
                                        R.dimen.widget_size_110));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(InterviewCommadActivity.this, R.dimen.font_size_16));
                        deleteItem.setTitleColor(InterviewCommadActivity.this.getResources().getColor(R.color.white));

                        // add to menu
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is only removed later, when the delete reply reports code 0; index is
                // not checked because each menu holds one item.
                curposition = position;
                showDialog("删除中..");
                HttpImpl.getInstance(InterviewCommadActivity.this).deleteminvite(userid, mDataList.get(position).getId(), true);
            }
        });

        mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A pull-down reload shows no progress dialog, unlike initData; the refresh
                // indicator is stopped in onEventMainThread.
                HttpImpl.getInstance(InterviewCommadActivity.this).minvitelist(userid, true);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<SwipeMenuListView> refreshView) {
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into mDataList, and the guard
                // skips the tap when the list is empty.
                if (mDataList != null && mDataList.size() > 0){
                    Intent intent = new Intent(InterviewCommadActivity.this, JobDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("mode", 68);
                    bundle.putInt("isLogin", 71);
                    bundle.putString("jobname", "");
                    bundle.putString("jobinfoid",mDataList.get(position).getJobinfoid());
                    // A tapped row always sends ishandler 1, while the code lookup forwards the
                    // value the server returned.
                    bundle.putInt("ishandler", 1);
                    bundle.putString("icode",mDataList.get(position).getIcode());
                    intent.putExtras(bundle);
                    // Request code 68 is the one onActivityResult checks before deciding to
                    // reload.
                    startActivityForResult(intent, 68);
                }
            }
        });

    }

    void initData(){
        userid = XtApplication.getInstance().getUserid();
        showDialog("加载中..");
        HttpImpl.getInstance(this).minvitelist(userid,true);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The dialog is hidden for every event, including types this screen does not handle.
        hideDialog();
        if (event instanceof DeleteminviteResponse){
            DeleteminviteResponse response = (DeleteminviteResponse) event;
            if(response.getCode() == 0){
                T.showShort("删除职位成功！");
                // Removes by the stored index: swiping row 2 sets curposition to 2, remove(2)
                // drops that row and shifts the later rows up by one.
                mDataList.remove(curposition);
                mAdapter.updata(mDataList);
            }
        }

        if (event instanceof MinvitelistResponse){
            MinvitelistResponse response = (MinvitelistResponse) event;
            if(response.getCode() == 0){
                // A null list keeps the rows already shown. Every reply stops the refresh
                // indicators here.
                if (response.getList() != null){
                    mDataList = response.getList();
                    mAdapter.updata(mDataList);
                }
                mListview.onPullDownRefreshComplete();
                mListview.onPullUpRefreshComplete();
            }else{
                mListview.onPullDownRefreshComplete();
                mListview.onPullUpRefreshComplete();
                T.showShort("获取数据异常,请重试");
            }
        }

        if (event instanceof GetInterviewJobResponse){
            GetInterviewJobResponse response = (GetInterviewJobResponse) event;
            if(response.getCode() == 0){
                int  ishandler = response.getIshandler();
                String jobinfoid = response.getJobinfoid();
                String videourl = response.getVideourl();
                String videoimg = response.getVideoimg();

                Intent intent = new Intent(this, JobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mode", 68);
                bundle.putInt("isLogin", 71);
                bundle.putString("jobname", "");
                bundle.putString("jobinfoid",jobinfoid);
                bundle.putInt("ishandler", ishandler);
                bundle.putString("videourl",videourl);
                bundle.putString("videoimg", videoimg);
                // icode is the field set by the confirm tap that started this lookup.
                bundle.putString("icode",icode);

                intent.putExtras(bundle);
                startActivityForResult(intent, 68);
            } else {
                T.showShort("未查询到有效数据！");
            }
        }
        if (event instanceof FailedEvent) {
            hideDialog();
            int type = ((FailedEvent) event).getType();
            // Each failure type shows its own message; only 109 also stops the refresh indicators,
            // the same way a failed list reply does.
            switch (type) {
                case 106:
                    T.showShort("搜索面试指令异常，请重试！");
                    break;
                case 109:
                    mListview.onPullDownRefreshComplete();
                    mListview.onPullUpRefreshComplete();
                    T.showShort("操作失败！请重试！");
                    break;
                case 110:
                    T.showShort("删除操作失败！请重试！");
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = super.onKeyDown(keyCode, event);
        // With the progress HUD showing, back dismisses it and reports the key as handled instead
        // of keeping the super result.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.mSVProgressHUD != null && this.mSVProgressHUD.isShowing()) {
            this.mSVProgressHUD.dismissImmediately();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 68 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("iscomplete", false)) {
                // Reloads without a dialog; the reply replaces mDataList through the
                // MinvitelistResponse branch.
                HttpImpl.getInstance(this).minvitelist(userid,true);
            }
        }
    }
}
