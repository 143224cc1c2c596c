/*
 * Shows the second-level job functions under the category passed in as a JobInfo and keeps one
 * selected name in jobcontent and on screen. Tapping an item replaces the selection; the submit
 * button and the back button or key both finish with RESULT_OK and a jobcontent extra, and submit
 * also adds the mode. StationActivity receives this result and forwards it to its own caller.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.enterprise.StationAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.JobInfo;
import com.ixneza.sql.utils.JobcontentCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class StationChildActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "StationChildActivity";

	private StationAdapter mJobAdapter;
	private ListView mListView;

	private List<JobInfo> stationList = new ArrayList<JobInfo>();

	private TextView jobcontentTxt;
	private LinearLayout showLayout, contentLy;
	private TextView showTxt;
	private ImageView removeImg, upImg;
	private boolean isShow = false;
	private int type; // 选择职能标识
	private String jobname = ""; // 一级职能分类
	private String jobcontent = ""; // 职能
	private String fatherid = ""; // 职能父类id
	private JobcontentCacheUtil jobUtil;
	/**
	 * Category chosen on the previous screen; its id selects the child list and its name becomes
	 * the title.
	 */
	private JobInfo jobInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station_child);
		initData();
		initView();
	}

	private void initData() {
		jobUtil = JobcontentCacheUtil.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type", 0);
			jobcontent = bundle.getString("jobcontent", "");
			jobInfo = (JobInfo) bundle.getSerializable("jobinfo");
			if (jobInfo != null) {
			    jobname = jobInfo.getJobname();
			    fatherid = jobInfo.getJobid();
				// Without a jobinfo extra the list stays empty and the title empty.
				stationList = jobUtil.getJobList(fatherid);
			}
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backActivity();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(jobname);
		Button saveBtn = (Button)findViewById(R.id.rightBtn);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("提交");
		saveBtn.setOnClickListener(this);
		contentLy = (LinearLayout) findViewById(R.id.jobcontentLy);
		showLayout = (LinearLayout) findViewById(R.id.showLayout);
		showLayout.setOnClickListener(this);

		jobcontentTxt = (TextView) findViewById(R.id.jobcontent);
		jobcontentTxt.setText(jobcontent);
		removeImg = (ImageView) findViewById(R.id.removeImg);
		removeImg.setOnClickListener(this);
		showTxt = (TextView) findViewById(R.id.showTxt);
		upImg = (ImageView) findViewById(R.id.upImg);

		mListView = (ListView) findViewById(R.id.station_listview);
        // The adapter receives the current text so it can mark the selected item.
        mJobAdapter = new StationAdapter(this, stationList, jobcontent);
        mListView.setAdapter(mJobAdapter);
        mListView
        	.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        		@Override
        		public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
        			JobInfo info = (JobInfo) mJobAdapter.getItem(position);
        			// A tap replaces the selection, refreshes the adapter's marking and collapses
        			// the panel.
        			jobcontent = info.getJobname();
        			jobcontentTxt.setText(jobcontent);
		            mJobAdapter.updateList(jobcontent);
		            // 收起内容
		            contentLy.setVisibility(View.GONE);
					showTxt.setText("展开");
					upImg.setBackgroundResource(R.drawable.ic_arrow_up);
					isShow = false;
				}
        	});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is turned into an OK result carrying the current text rather than a plain cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the shown text instead of the field, so the result matches the screen; unlike submit
	 * it sends no mode extra.
	 */
	private void backActivity() {
		String jobcontent = "";
		Intent intent = new Intent();
		if (jobcontentTxt != null && jobcontentTxt.getText() != null) {
			jobcontent = jobcontentTxt.getText().toString();
		}
		intent.putExtra("jobcontent", jobcontent);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit returns both the mode and the text shown on screen.
		case R.id.rightBtn:
			//提交按钮
			jobcontent = jobcontentTxt.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("mode", type);
			intent.putExtra("jobcontent", jobcontent);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.showLayout:
			// The panel toggles only when a selection is shown.
			if (!TextUtils.isEmpty(jobcontentTxt.getText().toString())) {
				if (!isShow) {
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
		// Clears the selection on screen and in the adapter; a later back or submit then returns
		// an empty jobcontent.
		case R.id.removeImg:
			jobcontent = "";
			jobcontentTxt.setText(jobcontent);
			contentLy.setVisibility(View.GONE);
			mJobAdapter.updateList(jobcontent);
			break;
		}
	}
}
