/*
 * Shows the jobs the current user has published and lets them open, delete or add one. Each
 * onResume asks HttpImpl.getPublishJobs for the list. The result comes back as an object in
 * onEventMainThread, which sorts it by time, moves status-0 items ahead of the rest and hands the
 * shared mDataList to PositionAdapter. A swipe delete is confirmed first and then calls deleteJob;
 * a successful DeleteJobResponse lowers the cached job count and requests the list again. Adding a
 * job is gated by profile and company completeness, the company certification flag and a cap of 50
 * listed items.
 */
package com.ixneza.ui.enterprise.position;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.DeleteJobResponse;
import com.ixneza.network.protocol.response.GetPublishJobsResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.CompanyRzActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pub.devrel.easypermissions.EasyPermissions;

public class PositionManagerActivity extends BaseActivity implements View.OnClickListener{

    private String TAG = PositionManagerActivity.class.getSimpleName();

    private Context mContext;
    private String userid;
    /**
     * The adapter and every click handler share this list, and list positions index straight into
     * it, so its order must match what the adapter shows; it is refilled in place rather than
     * replaced.
     */
    private ArrayList<JoblistItem> mDataList = new ArrayList<>();
    private PositionAdapter mAdapter;
    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private LoadingView loadingView;
    private ImageView tipsImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_manager);
        mContext = this;
        initView();

        // This loading dialog is shown once, at creation; hideProgressDialog at the top of
        // onEventMainThread hides it when the first event of any kind arrives.
        createDialog("正在加载数据...");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume is what refreshes the list after returning from the detail or
        // publish screens, since onActivityResult reads no result data.
        initData();
    }

    private void initView() {

        findViewById(R.id.title_bar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("职位管理");

        tipsImage = (ImageView) findViewById(R.id.tipsImage);

        loadingView = (LoadingView) findViewById(R.id.loadingView);

        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.positionListView);

        mListView = mPullListView.getRefreshableView();

        // All three pull gestures are off, so the list changes only when this activity requests
        // data.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);

        mAdapter = new PositionAdapter(PositionManagerActivity.this, mDataList);
        mListView.setAdapter(mAdapter);
        noDataLayout = findViewById(R.id.noDataLayout);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // Only view types 0 and 1 get the delete item; any other type gets an empty menu
                // and therefore no swipe action.
                switch (menu.getViewType()) {
                    case 0:
                    case 1:
                        // create "delete" item
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
                        deleteItem.setBackground(R.color.color_f0f0f0);

                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        // set a icon
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));

                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(PositionManagerActivity.this, R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));

                        // add to menu
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        //  绑定菜单
        mListView.setMenuCreator(creator);

        //  设置菜单监听
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The menu has a single item, so index is ignored; the captured position picks the
                // job once the user confirms.
                showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guards against a confirm arriving after the list was emptied, where
                        // get(position) would throw.
                        if (mDataList == null || mDataList.size() <= 0) {
                            return;
                        }

                        JoblistItem jobItem = mDataList.get(position);

                        PositionManagerActivity.this.createDialog();

                        // userid was set by initData in onResume, which runs before any click can
                        // happen; the outcome arrives in onEventMainThread as a DeleteJobResponse
                        // or a FailedEvent.
                        HttpImpl.getInstance(mContext).deleteJob(userid, jobItem.getJobinfoid(), true);

                    }
                });
            }

        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets any pending refresh state on the wrapper before leaving the screen.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (mDataList == null || mDataList.size() <= 0) {
                    return;
                }

                JoblistItem item = mDataList.get(position);
                Intent intent = new Intent(mContext, JobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jobname", item.getJobcontent());
                bundle.putString("jobinfoid", item.getJobinfoid());
                intent.putExtras(bundle);
                // Request code 40 is not checked on return; onResume reloads the list regardless.
                startActivityForResult(intent, 40);
            }
        });

        findViewById(R.id.positionAddBtn).setOnClickListener(this);
    }

    private View noDataLayout;

    private void initData() {
        // Read again on every resume, so a change of user made elsewhere is picked up before the
        // request.
        userid = XtManager.getInstance().getUserid();

        HttpImpl.getInstance(this).getPublishJobs(userid, "", true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.positionAddBtn:
                boolean isCompleteUser = XtManager.getInstance().isCompleteUser();
                boolean isCompanyComplete = XtManager.getInstance().isCompleteCompany();

                // The combined check comes first so that a user missing both profile and company
                // details gets a single message naming both.
                if (!isCompleteUser && !isCompanyComplete) {
                    T.showShort("请先完善基本信息和企业信息");
                    return;
                }

                if (!isCompleteUser) {
                    T.showShort("请先完善基本信息");
                    return;
                }

                if (!isCompanyComplete) {
                    T.showShort("请先完善企业信息！");
                    return;
                }

                // With the flag at 1, adding is allowed below 50 items; for example, 49 items
                // opens the publish screen and 50 shows the contact dialog. The count includes
                // closed jobs, because mDataList holds both groups.
                if (XtManager.getInstance().getCompanyRz() == 1) {
                    if (mDataList.size() < 50) {
                        gotoAddPosition();
                        return;
                    }

                    final QuitDialog dlg = new QuitDialog();
                    dlg.show(this, "职位数上限，请联系客服", "", "联系客服",
                            new QuitDialog.ResultLIstener() {
                                @Override
                                public void OK() {
                                    // Confirming starts the dial flow, which may first ask for the
                                    // CALL_PHONE permission.
                                    startCallPhone();
                                }

                                @Override
                                public void Cancel() {
                                    dlg.dismiss();
                                }
                            });

                    return;
                }

                // Reached when the certification flag is anything other than 1, whatever the
                // current job count.
                final QuitDialog dlg = new QuitDialog();
                dlg.show(this, "通过企业认证可发布更多职位", "", "去认证",
                        new QuitDialog.ResultLIstener() {
                            @Override
                            public void OK() {
                                Intent intent = new Intent(getApplicationContext(),CompanyRzActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void Cancel() {
                                dlg.dismiss();
                            }
                        });

                break;
        }
    }

    /**
     * Passed to EasyPermissions and matched again in onRequestPermissionsResult to recognise this
     * request.
     */
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;
    private String phoneNumber = "4000000000";

    private void startCallPhone() {
        // If the permission is already held, the number is dialled at once; otherwise the answer
        // arrives later in onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            callPhone(phoneNumber);
        } else {
            EasyPermissions.requestPermissions(this, "", MY_PERMISSIONS_REQUEST_CALL_PHONE,
                    Manifest.permission.CALL_PHONE);
        }
    }

    private void callPhone(String phoneNumber){
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void gotoAddPosition() {
        Intent intent = new Intent(this, PublishPositionActivity.class);
        Bundle bundle = new Bundle();
        // The mode extra carries the same value as the request code.
        bundle.putInt("mode", 38);
        intent.putExtras(bundle);
        startActivityForResult(intent, 38);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // Android returns an empty grantResults when the request is interrupted, so the length
            // check treats that case as a refusal.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(phoneNumber);
            } else {
                T.showShort("授权失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from any started activity dismisses the one-time guide image.
        if (tipsImage.getVisibility() == View.VISIBLE)
            tipsImage.setVisibility(View.GONE);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        // Runs for every event, including those handled by none of the branches below.
        hideProgressDialog();

        if (event instanceof GetPublishJobsResponse) {
            final GetPublishJobsResponse mResponse = (GetPublishJobsResponse) event;


            if (mResponse.getCode() == 0) {

                ArrayList<JoblistItem> mList = new ArrayList<>();
                // Copying into a new list lets the sort and split below reorder items without
                // touching the response's own list.
                mList.addAll(mResponse.getList());

                if (mList.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    mPullListView.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    mPullListView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())) {
                        // The guide image appears at most once per saved flag, and only when a
                        // user id exists and the list is non-empty; the flag is written straight
                        // away.
                        if (!MyGuidPreferences.activityIsGuided(this, "PositionManagerActivity")) {
                            tipsImage.setVisibility(View.VISIBLE);
                            MyGuidPreferences.setIsGuided(this, "PositionManagerActivity");
                        }
                    }
                    mDataList.clear();

                    //  按照发布时间排序
                    Collections.sort(mList, new TimeComparator());

                    ArrayList<JoblistItem> closedList = new ArrayList<>();
                    // The split keeps the time order inside each group; for example, open 3,
                    // closed 1 and open 2 sort to 1c, 2o, 3o and end as 2o, 3o, 1c.
                    for (JoblistItem item : mList) {
                        if (item.getStatus() == 0) {
                            mDataList.add(item);
                        } else {
                            closedList.add(item);
                        }
                    }

                    if (closedList.size() != 0)
                        mDataList.addAll(closedList);

                }

                mAdapter.update(mDataList);

                if (DataCacheHelper.getUserInfo() != null) {
                    // The cached job count is overwritten with the list size only when the
                    // response carries no status parameter.
                    if (TextUtils.isEmpty(mResponse.getStatusparam())) {
                        DataCacheHelper.getUserInfo().setJobnum(mDataList.size());
                    }
                }
                loadingView.setVisibility(View.GONE);

            } else {
                T.showShort("获取职位列表失败！");
                // On a non-zero code the loading view is shown with its content and the
                // empty-state layout is hidden.
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setConentVisible(true);
                noDataLayout.setVisibility(View.GONE);
            }
        }

        if (event instanceof DeleteJobResponse) {
            DeleteJobResponse response = (DeleteJobResponse)event;
            if (response.getCode() == 0) {
                GetUserInfoResponse userInfo = DataCacheHelper.getUserInfo();
                if (userInfo != null) {
                    int jobnum = userInfo.getJobnum();
                    // The cached count is lowered at once; the reload that follows may set it
                    // again from the new list size.
                    userInfo.setJobnum(jobnum - 1);
                    DataCacheHelper.setUserinfo(userInfo);

                    L.i("PublishJOb", "jobnum = " + jobnum);
                }

                T.showShort("职位删除成功！");
                // Reloads so that the deleted job leaves the list and the two groups are rebuilt.
                HttpImpl.getInstance(this).getPublishJobs(userid, "", true);

            } else {
                T.showShort("职位删除失败！");
            }

            // Any delete response, success or failure, hides the guide image.
            if (tipsImage.getVisibility() == View.VISIBLE)
                tipsImage.setVisibility(View.GONE);
        }

        if (event instanceof FailedEvent) {
            switch (((FailedEvent) event).getType()) {
                // loading the job list failed
                case 30:
                    hideProgressDialog();
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setConentVisible(true);
                    T.showShort("获取职位列表失败！");
                    break;
                // deleting a job failed
                case 33:
                    T.showShort("职位删除异常！");
                    break;
                default: break;
            }
        }

    }

    /**
     * Orders items by their time string read as a number, smallest first, after any items whose
     * time is empty.
     */
    public class TimeComparator implements Comparator<JoblistItem> {

        @Override
        public int compare(JoblistItem one, JoblistItem other) {
            // Items with an empty time compare equal to each other and sort before the rest.
            boolean oneEmpty = TextUtils.isEmpty(one.getTime());
            boolean otherEmpty = TextUtils.isEmpty(other.getTime());
            if (oneEmpty || otherEmpty) return oneEmpty == otherEmpty ? 0 : (oneEmpty ? -1 : 1);

            // A non-empty time must be a plain decimal integer, otherwise Long.parseLong throws
            // NumberFormatException and the sort stops.
            long oneTime = Long.parseLong(one.getTime());
            long otherTime = Long.parseLong(other.getTime());
            // Comparing parsed values instead of strings sorts "5" before "12"; plain string order
            // would put "12" first.
            return oneTime < otherTime ? -1 : (oneTime == otherTime ? 0 : 1);
        }
    }

}
