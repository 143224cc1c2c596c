/*
 * Shows the talents reported for one of the employer's open jobs, ten at a time, with pull-down
 * refresh and scroll-to-load-more. getData reads the open jobs from XtManager, puts the first job
 * in the title and starts the first request. Tapping the title opens a wheel picker that swaps the
 * job and reloads from page one. Every request goes through refreshList, which turns pageNum and
 * isLoadMore into an offset. The reply is handled in onEventMainThread, which fills mDataList, the
 * adapter and the empty or no-permission views, and reads isLoadMore as it stands when the reply
 * arrives.
 */
package com.ixneza.ui.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetReportTalentsResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.adapter.AdvancedTalentAdapter;
import com.ixneza.ui.enterprise.info.AdvancedTalentItem;
import com.ixneza.ui.enterprise.position.PositionManagerActivity;
import com.ixneza.ui.interviewer.ReportDetailsActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.WheelView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/***
 *  高级人才列表
 */
public class AdvancedTalentListActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "AdvancedTalentListActivity";

    private ListView mListView;
    private PullToRefreshListView mPullListView = null;
    private AdvancedTalentAdapter mAdapter;

    /**
     * Backing list for the adapter and for item clicks; cleared by a first-page reply and appended
     * to by a load-more reply.
     */
    private ArrayList<AdvancedTalentItem> mDataList = new ArrayList<AdvancedTalentItem>();

    // 上拉加载更多标志
    private boolean hasMoreData = false;
    /**
     * True while the pending request is for the next page; the reply handler reads it to choose
     * between appending and replacing, and to roll pageNum back on failure.
     */
    private boolean isLoadMore = false;

    /**
     * Page size: sent as the request limit and compared with the reply size to decide whether more
     * pages exist.
     */
    private int REQUEST_NUM = 10;
    /**
     * One-based page counter; refreshList sets offset to (pageNum - 1) * REQUEST_NUM, so page 3
     * starts at offset 20.
     */
    private int pageNum = 0;
    private int offset = 0;

    private TextView titleTxt ;

    private ImageView irrowImage;
    private TextView contactPhone,contactEmail ;

    private LinearLayout emailLayout,phoneLayout;
    private View emptyView,emptyLayout;
    private ImageView emptyImageView;
    private TextView emptyTxt1,emptyTxt2,empty_link;

    private String userid,jobname;
    /**
     * Job titles in the same order as XtManager's open-job list; selectIndex indexes into it and
     * the wheel picker shows it.
     */
    private ArrayList<String> jobnamelist = new ArrayList<>();

    Dialog dialog;

    /**
     * Position of jobname in jobnamelist, kept so the picker reopens on the current job.
     */
    private int selectIndex;

    /**
     * Set true by a code 0 reply and false by a code -2 reply; while false, the list is hidden and
     * admin contact details are shown instead of results.
     */
    private boolean hasPromission = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_talentlist_layout);
        initView();
        getData();
    }

    /**
     * Must run after initView, because both branches write to views that initView looks up.
     */
    private void getData(){
        /**
         先判断是否有岗位，再判断该岗位是否有推荐人才
         */
        ArrayList<JoblistItem> jobOpenList = XtManager.getInstance().getJobOpenList();

        // With at least one open job, the empty view is first set to a plain no-data message in
        // case the chosen job has no talents.
        if (jobOpenList != null && !jobOpenList.isEmpty()){

            /**
             有发布的职位，显示该职位的简历
             */
            emptyImageView.setBackgroundResource(R.drawable.icon_empty_talents);
            emptyTxt1.setText("目前无数据");
            empty_link.setVisibility(View.GONE);
            emptyTxt2.setVisibility(View.GONE);

            jobnamelist.clear();

            for (JoblistItem item : jobOpenList){
                jobnamelist.add(item.getJobcontent());
            }

            // Defaults to the first job so a request can be made before the user picks one.
            jobname = jobnamelist.get(0);
            selectIndex = 0;

            titleTxt.setEnabled(true);
            titleTxt.setText(jobname);


        }else{

            /**
             没有发布职位，提醒去发布职位
             */
            jobname = "" ;
            // With no open jobs, the title is cleared and disabled, the arrow is hidden, and the
            // list is replaced by a prompt whose link opens PositionManagerActivity; a request is
            // still sent below with an empty job name.
            titleTxt.setText(jobname);
            titleTxt.setEnabled(false);
            irrowImage.setVisibility(View.GONE);

            mPullListView.setVisibility(View.GONE);
            emptyImageView.setBackgroundResource(R.drawable.icon_people_empty);
            emptyTxt1.setText(R.string.advanced_talent_empty1);
            empty_link.setText(R.string.advanced_talent_link);
            emptyTxt2.setText(R.string.advanced_talent_empty2);

        }

        // Always starts from page one. createDialog before the request is matched by
        // hideProgressDialog when an event reaches onEventMainThread.
        isLoadMore = false;
        createDialog();
        refreshList();

    }

    private void initView(){
        titleTxt = (TextView)findViewById(R.id.title);
        irrowImage = (ImageView)findViewById(R.id.irrowBtn);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.titleLayout).setOnClickListener(this);

        initEmptyView();

        mPullListView = (PullToRefreshListView) findViewById(R.id.refreshList);

        mPullListView.setPullRefreshEnabled(true);

        //上拉加载更多
        mPullListView.setPullLoadEnabled(false);
        // More rows load when the list is scrolled to the end, not through a separate pull-up
        // gesture.
        mPullListView.setScrollLoadEnabled(true);

        mPullListView.getFooterLoadingLayout().setShowFooterText(true);
        mPullListView.setHasMoreData(false);

        mListView = mPullListView.getRefreshableView();
        mAdapter = new AdvancedTalentAdapter(this);
        mListView.setAdapter(mAdapter);

        // 集成刷新回调
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page one, while pull-up asks for the next page; the
                // reply handler relies on this flag to merge the results correctly.
                isLoadMore = false;
                refreshList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                refreshList();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mDataList directly; the adapter is given this same list in
                // onEventMainThread.
                AdvancedTalentItem item = mDataList.get(position);
                Intent intent = new Intent(getApplicationContext(), ReportDetailsActivity.class);

                // ReportDetailsActivity receives the talent record id and the talent's user id.
                intent.putExtra("recordid", item.getId());
                intent.putExtra("aid", item.getUserid());
                startActivity(intent);

            }
        });

    }

    private void initEmptyView(){

        emptyView = findViewById(R.id.fragment_emptyView);
        emptyImageView = (ImageView) findViewById(R.id.fragment_image);
        emptyTxt1 = (TextView) findViewById(R.id.fragment_empty1);
        emptyTxt2 = (TextView) findViewById(R.id.fragment_empty2);
        empty_link = (TextView) findViewById(R.id.fragment_link);
        empty_link.setOnClickListener(this);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
        emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        findViewById(R.id.fragment_empty3).setVisibility(View.GONE);


        contactPhone = (TextView) findViewById(R.id.contactTelephone);
        contactPhone.setOnClickListener(this);
        contactEmail = (TextView) findViewById(R.id.contactEmail);
        contactEmail.setOnClickListener(this);

    }

    /**
     * Reads the user id again on each call, then works out the offset. Example: after the first
     * page (pageNum 1), a load-more sets pageNum to 2 and offset to 10, and a refresh resets them
     * to 1 and 0.
     */
    private void refreshList() {
        userid = XtManager.getInstance().getUserid();

        if (isLoadMore) {
            pageNum++;
            offset = (pageNum - 1) * REQUEST_NUM;
        } else {
            offset = 0;
            pageNum = 1;
        }

        HttpImpl.getInstance(this).getReportTalents(userid,jobname, REQUEST_NUM,offset, true);

    }

    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // Hides the progress dialog for every event, including ones this screen does not handle.
        hideProgressDialog();
        if (object instanceof GetReportTalentsResponse) {
            GetReportTalentsResponse response = (GetReportTalentsResponse) object;

            if (response.getCode() == 0){
                hasPromission = true;
                // A first-page reply replaces the list; a load-more reply appends to it.
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    // 判断是否还有更多数据
                    if (response.getList().size() < REQUEST_NUM) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }

                    mDataList.addAll(response.getList());
                }
                // The adapter always receives the whole accumulated list, not just the new page.
                mAdapter.updateList(mDataList);

                if (mDataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }

            }else if (response.getCode() == -1){

                T.showShort("获取列表失败");

            }else if (response.getCode() == -2){

                hasPromission = false;

            }

            // A failed load-more undoes the increment from refreshList, so the next scroll asks
            // for the same page again; for example, pageNum 3 goes back to 2.
            if (response.getCode() != 0 && isLoadMore) {
                pageNum--;
            }

            // Without permission, the no-results texts are replaced by admin contact texts, the
            // phone and email rows are shown, and the list is hidden.
            if (!hasPromission){
                empty_link.setVisibility(View.GONE);
                emptyTxt1.setText(R.string.advanced_talent_admin1);
                emptyTxt2.setText(R.string.advanced_talent_admin2);
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
                mPullListView.setVisibility(View.GONE);

            }else{
                mPullListView.setVisibility(View.VISIBLE);
            }

            // Both completion calls are made because the reply does not record which gesture
            // started the request.
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (object instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) object).getType();
            switch (type) {
                case 216:
                    T.showShort("获取高级人才列表异常!");
                    break;
                default:
                    break;
            }
            // Only failure type 216 rolls back a load-more page; other failure types leave pageNum
            // as refreshList advanced it.
            if (isLoadMore && type == 216) {
                pageNum--;
            }
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
    }


    /**
     * Builds the job picker anew each time it opens: full width, centred, dismissed by a touch
     * outside, and preselected at selectIndex.
     */
    private void showDialog(){

        View dialogView = LayoutInflater.from(this).inflate(R.layout.n_jobsearch_wheelview,null);

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        final WheelView wv = (WheelView) dialogView.findViewById(R.id.wheelView);
        wv.setOffset(1);
        wv.setItems(jobnamelist);

        wv.setSeletion(selectIndex);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });

        dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Confirming takes the wheel's item and index, updates the title and reloads page
                // one for the new job; cancel only closes the dialog.
                jobname = wv.getSeletedItem();
                selectIndex = wv.getSeletedIndex();

                L.d(TAG, " job: "+jobname+",selectIndex = "+selectIndex);

                titleTxt.setText(jobname);

                createDialog();
                isLoadMore = false;
                refreshList();
            }
        });

        dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.titleLayout:
                // The picker opens only when there is at least one job name to show.
                if (jobnamelist.size() > 0)
                    showDialog();
                break;
            case R.id.fragment_link:
                /**
                 * 跳转岗位列表
                 */
                Intent intent = new Intent(this, PositionManagerActivity.class);
                startActivity(intent);

                break;

            case R.id.contactTelephone:
                // Dials or writes to the text the contact row shows, trimmed and used as a tel: or
                // mailto: URI.
                Intent intent1 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + contactPhone.getText().toString().trim()));
                startActivity(intent1);
                break;
            case R.id.contactEmail:
                Uri uri = Uri.parse("mailto:" + contactEmail.getText().toString().trim());
                Intent data = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(data);
                break;
            default:
                break;
        }
    }
}
