/*
 * Second step of picking a job. It reads the JobInfo chosen in StationActivity, uses its name as
 * the title and its id to load child jobs from JobcontentCacheUtil into a StationAdapter. Tapping
 * a row makes it the selection: the name goes into the header, the id is kept, and the adapter
 * marks the row. Submit returns mode, name and id as RESULT_OK, which StationActivity passes on to
 * its own caller. The header panel toggle and the remove icon work as on the first screen.
 */
package com.ixneza.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JobInfo;
import com.ixneza.sql.utils.JobcontentCacheUtil;
import com.ixneza.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StationChildActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = StationChildActivity.class.getSimpleName();
    
    private JobcontentCacheUtil jobUtil;
    private ListView mListView;
    private StationAdapter mJobAdapter;
    
    private LinearLayout contentLy;
    
    private ImageView removeImg;
    private LinearLayout showLayout;
    private ImageView upImg;
    private TextView showTxt;
    private TextView jobcontentTxt;
    
    private List<JobInfo> stationList = new ArrayList<JobInfo>();
    private int type;
    
    /**
     * These start as empty strings, which is what the title and the result carry when the extras
     * are absent.
     */
    private String jobname = "";
    private String jobcontent = "";
    private String fatherid = "";
    /**
     * Id of the row last tapped; it stays empty until a row is tapped.
     */
    private String jobcontentid = "";
    
    private JobInfo jobInfo = null;
    
    private boolean isShow = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_child);
        initData();
        initView();
    }
    
    private void initData() {
        jobUtil = JobcontentCacheUtil.getInstance(StationChildActivity.this);
        Bundle b = getIntent().getExtras();
        if(b != null) {
            type = b.getInt("type", 0);
            jobcontent = b.getString("jobcontent", "");
            // The category picked on the first screen; its id is the parent key used to load this
            // list.
            jobInfo = (JobInfo)b.getSerializable("jobinfo");
            if(jobInfo != null) {
                jobname = jobInfo.getJobname();
                fatherid = jobInfo.getJobid();
                
                // Without a JobInfo, stationList stays the initial empty list and the screen shows
                // no rows.
                stationList = jobUtil.getJobList(fatherid);
            }
        }
    }
    
    private void initView() {
        findViewById(R.id.left_action).setOnClickListener(this);
        TextView titleTxt = (TextView)findViewById(R.id.title);
        titleTxt.setText(jobname);
        Button rightBtn = (Button)findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("提交");
        rightBtn.setOnClickListener(this);
        
        contentLy = (LinearLayout)findViewById(R.id.jobcontentLy);
        
        showLayout = (LinearLayout)findViewById(R.id.showLayout);
        showLayout.setOnClickListener(this);
        
        jobcontentTxt = (TextView)findViewById(R.id.jobcontent);
        jobcontentTxt.setText(jobcontent);
        removeImg = (ImageView)findViewById(R.id.removeImg);
        removeImg.setOnClickListener(this);
        showTxt = (TextView)findViewById(R.id.showTxt);
        upImg = (ImageView)findViewById(R.id.upImg);
        
        mListView = (ListView)findViewById(R.id.station_listview);
        // The passed-in selection name marks the matching row on first display.
        mJobAdapter = new StationAdapter(StationChildActivity.this, stationList, jobcontent);
        mListView.setAdapter(mJobAdapter);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobInfo data = (JobInfo) mJobAdapter.getItem(position);
                // A tap replaces both name and id, moves the marker, and collapses the panel,
                // resetting the toggle to its closed label and arrow.
                jobcontent = data.getJobname();
                jobcontentid = data.getJobid();
                jobcontentTxt.setText(jobcontent);
                mJobAdapter.updateList(jobcontent);
                contentLy.setVisibility(View.GONE);
                showTxt.setText("展开");
                upImg.setBackgroundResource(R.drawable.ic_arrow_up);
                isShow = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.left_action:
            finish();
            break;
        case R.id.rightBtn:
            // The name is read back from the header text. If no row was tapped, jobcontentid is
            // still empty while the name may be the one passed in from StationActivity.
            jobcontent = jobcontentTxt.getText().toString();
            Intent i = new Intent();
            i.putExtra("mode", type);
            i.putExtra("jobcontent", jobcontent);
            i.putExtra("jobcontentid", jobcontentid);
            // StationActivity forwards this intent as its own result and closes.
            setResult(RESULT_OK, i);
            finish();
            break;
        case R.id.removeImg:
            // Empties the header, removes the marker from every row and hides the panel.
            jobcontent = "";
            jobcontentTxt.setText(jobcontent);
            contentLy.setVisibility(View.GONE);
            mJobAdapter.updateList(jobcontent);
            break;
        case R.id.showLayout:
            // The toggle works only while the header has text, flipping isShow together with the
            // label and arrow.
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
