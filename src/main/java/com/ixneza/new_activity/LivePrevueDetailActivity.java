/*
 * Shows the preview of a live-stream reservation passed in as a serialized LiveorderlistItem under
 * "liveorder", together with the jobs published by that item's user. getData runs first: it reads
 * the item and requests the job list, and initView then fills the header from the same item and
 * attaches an adapter over mDataList. The job response arrives in onEventMainThread and replaces
 * the list shown. Tapping the company block opens company details, and tapping a job opens its
 * detail screen.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.classes.LiveorderlistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.MyListView;

import java.util.ArrayList;

/**
 * 职播预展详情
 */
public class LivePrevueDetailActivity extends BaseActivity {
    private Context mContext;

    /**
     * aid holds the item's userid; it is both the job-list query argument and the "aid" extra for
     * company details.
     */
    private String aid, companyid, userid;
    private TextView companynameTxt, livetimeTxt, nameTxt, positionTxt, emailTxt;
    private ImageView coverImg, photoImg;

    private MyListView mListView;
    private PositionAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter; a successful response with a list swaps in the
     * response's list.
     */
    private ArrayList<JoblistItem> mDataList = new ArrayList<JoblistItem>();

    private LiveorderlistItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_liveprevue_detail);
        mContext = this;
        // getData must run before initView, because initView reads item to fill the header.
        getData();
        initView();
    }

    private void getData() {
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        // Without extras or a "liveorder" item, no request is sent and the header views keep their
        // layout defaults.
        if (bundle != null) {
            item = (LiveorderlistItem) bundle.getSerializable("liveorder");
            if (item != null) {
                companyid = item.getCompanyid();
                aid = item.getUserid();
                createDialog();
                HttpImpl.getInstance(this).getPublishJobs(aid, "", true);
            }
        }

    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        findViewById(R.id.companyInfoLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aid, companyid and userid are read at tap time, so they hold whatever getData
                // set, or null if no item arrived.
                Intent intentmm = new Intent(mContext, CompanyDetailActivity.class);
                intentmm.putExtra("aid", aid);
                intentmm.putExtra("companyid", companyid);
                intentmm.putExtra("userid", userid);
                startActivity(intentmm);
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.title);

        coverImg = (ImageView) findViewById(R.id.coverImg);
        photoImg = (ImageView) findViewById(R.id.photoImage);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        positionTxt = (TextView) findViewById(R.id.positionTxt);
        companynameTxt = (TextView) findViewById(R.id.companynameTxt);
        livetimeTxt = (TextView) findViewById(R.id.livetimeTxt);
        emailTxt = (TextView) findViewById(R.id.emailTxt);
        if (item != null) {
            GlideUtils.setGlideRoundImage(this, item.getPhoto(), R.drawable.ic_header, photoImg);
            GlideUtils.setGlideImage(this, item.getVideoimg(), R.drawable.preach_live_default_img, coverImg);
            setViewText(titleTxt, item.getTitle());
            setViewText(nameTxt, item.getName());
            setViewText(positionTxt, item.getPosition());
            setViewText(companynameTxt, item.getCompanyname());
            setViewText(livetimeTxt, item.getTime());
            setViewText(emailTxt, item.getEmail());
        }

        mListView = (MyListView) findViewById(R.id.jobListview);
        mAdapter = new PositionAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps when no job data has been loaded yet.
                if (mDataList == null || mDataList.size() <= 0)
                    return;
                // This local item shadows the item field and holds the tapped job.
                JoblistItem item = (JoblistItem) mDataList.get(position);
                Intent intent = new Intent(mContext, JobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jobname", item.getJobcontent());
                bundle.putString("jobinfoid", item.getJobinfoid());
                intent.putExtras(bundle);
                // Only the job's content text and id are passed, under "jobname" and "jobinfoid".
                startActivityForResult(intent, 40);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is dismissed for every event, before its type is checked.
        hideProgressDialog();
        if (event instanceof GetPublishJobsResponse) {
            GetPublishJobsResponse response = (GetPublishJobsResponse) event;
            if (response.getCode() == 0) {

                // A null list keeps the previous data, but the adapter is still refreshed with it.
                if (response.getList() != null) {
                    mDataList = response.getList();
                }

                mAdapter.update(mDataList);
            }
        }
        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {

                case 46:
                    // Type 46 shows a toast only when getArg0() is 0; other values are silent.
                    if (rep.getArg0() == 0) {
                        T.showShort("获取职位列表异常！");
                    }
                    break;

            }
        }
    }

}
