/*
 * Lets the user pick a job category. First-level categories from JobcontentCacheUtil are shown in
 * an expandable list with every group forced open. Tapping a child opens StationChildActivity,
 * passing the pass-through type, the current selection text and the tapped JobInfo. A confirmed
 * result from that screen is handed straight back to this activity's caller. A header row shows
 * the current selection, can show or hide it in a panel, and can clear it.
 */
package com.ixneza.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JobInfo;
import com.ixneza.sql.utils.JobcontentCacheUtil;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.adapter.JobExpandableAdapter;
import com.ixneza.util.L;

import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Used only by the log line in the child click listener.
     */
    private static String TAG = StationActivity.class.getSimpleName();
    
    private JobcontentCacheUtil jobUtil;
    private ExpandableListView exListview;
    private JobExpandableAdapter mJobAdapter;
    
    private LinearLayout contentLy;
    
    private ImageView removeImg;
    private LinearLayout showLayout;
    private ImageView upImg;
    private TextView showTxt;
    private TextView jobcontentTxt;
    
    /**
     * Replaced in initData by the cache util's first-level list, before initView builds the
     * adapter from it.
     */
    private List<JobInfo> stationList = new ArrayList<JobInfo>();
    /**
     * Not used here beyond being forwarded to StationChildActivity, which returns it as the "mode"
     * extra.
     */
    private int type;
    
    /**
     * Name looked up from jobcontent through the cache util and given to the adapter; the remove
     * icon resets it to empty.
     */
    private String jobtype;
    private String jobcontent;
    
    /**
     * Whether contentLy is currently shown; only showLayout clicks flip it.
     */
    private boolean isShow = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        // initData must run first, because initView reads stationList, jobtype and jobcontent when
        // it fills the header and builds the adapter.
        initData();
        initView();
    }

    private void initData() {
        jobUtil = JobcontentCacheUtil.getInstance(StationActivity.this);
        stationList = jobUtil.getFirstLevel();
        // Without extras, type stays 0 and jobcontent and jobtype stay null.
        Bundle b = getIntent().getExtras();
        if(b != null) {
            type = b.getInt("type", 0);
            jobcontent = b.getString("jobcontent", "");
            jobtype = jobUtil.getJobname(jobcontent);
        }
    }
    
    private void initView() {
        findViewById(R.id.left_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StationActivity.this.finish();
            }
        });
        
        TextView titleTxt = (TextView)findViewById(R.id.title);
        titleTxt.setText("选择职能");
        
        contentLy = (LinearLayout)findViewById(R.id.jobcontentLy);
        
        showLayout = (LinearLayout)findViewById(R.id.showLayout);
        showLayout.setOnClickListener(this);
        jobcontentTxt = (TextView)findViewById(R.id.jobcontent);
        removeImg = (ImageView)findViewById(R.id.removeImg);
        removeImg.setOnClickListener(this);
        showTxt = (TextView)findViewById(R.id.showTxt);
        upImg = (ImageView)findViewById(R.id.upImg);
        
        jobcontentTxt.setText(jobcontent);
        
        exListview = (ExpandableListView)findViewById(R.id.exListView);
        mJobAdapter = new JobExpandableAdapter(StationActivity.this, stationList, jobtype);
        exListview.setAdapter(mJobAdapter);
        
        // While all groups are still collapsed, the flat item count equals the group count, so it
        // is read once before the loop starts expanding.
        int groupCount = exListview.getCount();
        for(int i = 0; i < groupCount; i++) {
            exListview.expandGroup(i);
        }
        
        // 不参许group被点击后自动展开  
        exListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override  
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {  
                return true;  
            }  
          
        });  
        
        //监听child被点击
        exListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                JobInfo data = (JobInfo) mJobAdapter.getChild(groupPosition, childPosition);
                L.i(TAG, "jobname = " + data.getJobname() + ", jobid = " + data.getJobid());
                if(data != null) {
                    Intent i = new Intent(StationActivity.this, StationChildActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("type", type);
                    // Taken from the header text, which the remove icon empties, rather than from
                    // the jobcontent field.
                    b.putString("jobcontent", jobcontentTxt.getText().toString());
                    b.putSerializable("jobinfo", data);
                    i.putExtras(b);
                    // Request code 2; onActivityResult does not check it.
                    startActivityForResult(i, 2);
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // On RESULT_OK the child's intent is passed on unchanged, so this activity's caller
        // receives mode, jobcontent and jobcontentid. A cancel from the child, for example its
        // left action finishing with no result, leaves this screen open.
        if(resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        // Clears the selection in the fields, the header text and the adapter, and hides the
        // panel.
        case R.id.removeImg:
            jobtype = "";
            jobcontent = "";
            jobcontentTxt.setText(jobcontent);
            contentLy.setVisibility(View.GONE);
            mJobAdapter.setJobname(jobtype);
            break;
        case R.id.showLayout:
            // The panel toggles only while the header holds text; after the remove icon empties
            // it, taps here do nothing.
            if(!TextUtils.isEmpty(jobcontentTxt.getText().toString())) {
                if(!isShow) {
                    contentLy.setVisibility(View.VISIBLE);
                    showTxt.setText("收起");
                    upImg.setBackgroundResource(R.drawable.ic_arrow_down);
                    isShow = true;
                } else {
                    contentLy.setVisibility(View.GONE);
                    showTxt.setText("展开");
                    upImg.setBackgroundResource(R.drawable.ic_arrow_up);
                    isShow = false;
                }
            }
            break;
        default:
            break;
        }
    }
}
