/*
 * Lets the user pick a job function: loads first-level categories from the job cache, shows them
 * as an always-expanded list with the current selection passed to the adapter, and opens
 * StationChildActivity for the second level. A child named "其他" skips the second level and opens a
 * form screen chosen by the type extra. A result from the child screen is passed straight back to
 * this screen's caller, and a panel showing the current text can be toggled or cleared.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.adpter_new.JobExpandableAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.JobInfo;
import com.ixneza.new_activity.BasicInfoActivity;
import com.ixneza.new_activity.EditJobActivity;
import com.ixneza.new_activity.PublishPositionActivity;
import com.ixneza.new_activity.RegisterInfoActivity;
import com.ixneza.sql.utils.JobcontentCacheUtil;
import com.ixneza.util.L;

import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BaseActivity implements
		View.OnClickListener {
	private static String TAG = "StationActivity";
	private JobExpandableAdapter mJobAdapter;
	private ExpandableListView exListview;

	/**
	 * Replaced in initData by the cached first-level list.
	 */
	private List<JobInfo> stationList = new ArrayList<JobInfo>();

	private TextView jobcontentTxt;
	private LinearLayout showLayout, contentLy;
	private TextView showTxt;
	private ImageView removeImg, upImg;
	/**
	 * Tracks whether the panel showing the current selection is open.
	 */
	private boolean isShow = false;
	/**
	 * Forwarded to the child screen and used to pick the target form when "其他" is chosen.
	 */
	private int type; // 选择职能标识
	private String jobcontent; // 职能
	/**
	 * Derived from jobcontent via the cache and given to the adapter to mark the matching
	 * category.
	 */
	private String jobtype; // 一级职能类型
	private JobcontentCacheUtil jobUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and data are built on every creation, including after a restore.
		setContentView(R.layout.activity_station);
		// Must run before initView, which builds the adapter from stationList and jobtype.
		initData();
		initView();
	}

	private void initData() {
		jobUtil = JobcontentCacheUtil.getInstance(this);
		stationList = jobUtil.getFirstLevel();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type", 0);
			jobcontent = bundle.getString("jobcontent", "");
			jobtype = jobUtil.getJobname(jobcontent);
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("选择职能");
		contentLy = (LinearLayout) findViewById(R.id.jobcontentLy);
		showLayout = (LinearLayout) findViewById(R.id.showLayout);
		showLayout.setOnClickListener(this);

		jobcontentTxt = (TextView) findViewById(R.id.jobcontent);
		removeImg = (ImageView) findViewById(R.id.removeImg);
		removeImg.setOnClickListener(this);
		showTxt = (TextView) findViewById(R.id.showTxt);
		upImg = (ImageView) findViewById(R.id.upImg);
		jobcontentTxt.setText(jobcontent);

		exListview = (ExpandableListView) findViewById(R.id.exListView);
		mJobAdapter = new JobExpandableAdapter(this,
				stationList, jobtype);
		exListview.setAdapter(mJobAdapter);
		// Captured before expanding: with all groups collapsed the row count equals the group
		// count, and each expandGroup call raises it.
		final int groupCount = exListview.getCount();
		for (int i = 0; i < groupCount; i++) {
			exListview.expandGroup(i);
		}
		exListview
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int gPosition, long id) {
						// Consuming group clicks keeps every group expanded.
						return true;
					}
				});
		exListview
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int gPosition, int cPosition, long id) {
						JobInfo info = (JobInfo) mJobAdapter.getChild(
								gPosition, cPosition);
						L.i(TAG, "jobname = " + info.getJobname() + ", jobid = " + info.getJobid());

						if (info != null) {
							String jobname = info.getJobname();
							if (jobname.equals("其他")) {
								 Intent mIntent = new Intent();
								 // Each of four type values picks a target screen; any other value
								 // leaves the component unset.
								 if (type == 39) {
								 mIntent.setClass(StationActivity.this,
								 PublishPositionActivity.class);
								 } else if (type == 10) {
								 mIntent
								 .setClass(StationActivity.this,
								 RegisterInfoActivity.class);
								 } else if (type == 12) {
								 mIntent
								 .setClass(StationActivity.this,
								 BasicInfoActivity.class);
								 } else if (type == 33)
								 {
								 mIntent.setClass(StationActivity.this,
								 EditJobActivity.class);
								 }
								 // With no target set, nothing is started.
								 if (mIntent.getComponent() != null) {
								 mIntent.putExtra("mode", type);
								 mIntent.putExtra("jobcontent", jobname);
								 startActivity(mIntent);
								 }

							} else {
								// Opens the second-level list with the type, the current text and
								// the chosen category, expecting a result under request code 2.
								Intent intent = new Intent(
										StationActivity.this,
										StationChildActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("type", type);
								bundle.putString("jobcontent", jobcontentTxt
										.getText().toString());
								bundle.putSerializable("jobinfo", info);
								intent.putExtras(bundle);
								startActivityForResult(intent, 2);
							}
						}
						// Returning false leaves the click to the list's default handling.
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
		// Any OK result carrying data is forwarded unchanged to this screen's caller, whatever the
		// request code, and this screen closes.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		// Clears the selection in the fields, the text, the panel and the adapter's marking.
		case R.id.removeImg:
			jobtype = "";
			jobcontent = "";
			jobcontentTxt.setText(jobcontent);
			contentLy.setVisibility(View.GONE);
			mJobAdapter.setJobname(jobtype);
			break;
		}
	}
}
