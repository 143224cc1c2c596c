/*
 * Lets the user pick among their published jobs, in one of two modes chosen by the "type" extra.
 * When type is 48, a multi-select list is shown and the selected items are returned to the caller
 * as the result. In any other mode, one item is picked and passed on to SetQuestionActivity, and a
 * successful result from it is passed back up. The job list is fetched again on every onResume.
 * The response replaces the list field and is also pushed into whichever adapter was created. When
 * the user has no jobs, the button leads to publishing a position instead.
 */
package com.ixneza.activity;

import com.ixneza.ui.enterprise.SetQuestionActivity;
import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.adpter.ChoseJobAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.PublishPositionActivity;
import com.ixneza.newadapter.MutiChoseAdapter;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;

import java.util.ArrayList;

public class JobChoseActivity extends BaseActivity implements View.OnClickListener {
	private static String TAG = "JobChoseActivity";
	private LoadingView loadingView;
	private Button nextButton;
	private MyListView myListView;
	private ChoseJobAdapter mAdapter = null;
	private MutiChoseAdapter mutiChoseAdapter = null;
	private TextView title;
	private ArrayList<JoblistItem> list = new ArrayList<JoblistItem>();
	private LinearLayout emptyLayout;
	private String userid;
	private String name, phone, aid;
	/**
	 * Mode read from the extras; it stays 0 when there are none, which selects the single-choice
	 * path.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_interview_job);
		// The extras must be read before initView, because initView picks the adapter from type.
		getData();
		initView();
	}

	private void getData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			name = bundle.getString("name", "");
			phone = bundle.getString("phone", "");
			aid = bundle.getString("aid", "");
			type = bundle.getInt("type", 0);
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						JobChoseActivity.this.finish();
					}

				});
		title = (TextView) findViewById(R.id.title);
		title.setText("选择职位");
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);
		nextButton = (Button) findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.noPositionLayout);
		myListView = (MyListView) findViewById(R.id.mJoblistview);
		// Only one of the two adapters is created, and later code uses the same type test to pick
		// which one to touch.
		if (type == 48) {
			mutiChoseAdapter = new MutiChoseAdapter(this, list);
			myListView.setAdapter(mutiChoseAdapter);
		} else {
			mAdapter = new ChoseJobAdapter(this, list);
			myListView.setAdapter(mAdapter);
		}
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.i(TAG, "onResume 111");
		userid = XtManager.getInstance().getUserid();
		createDialog();
		// Requesting again on every resume means the list is reloaded after returning from
		// PublishPositionActivity.
		HttpImpl.getInstance(this).getPublishJobs(userid, "0", true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The progress dialog is hidden for any event delivered here, not only for job responses.
		hideProgressDialog();
		if (event instanceof GetPublishJobsResponse) {
			GetPublishJobsResponse mResponse = (GetPublishJobsResponse) event;
			if (mResponse.getCode() == 0 && mResponse.getList() != null) {
				loadingView.setVisibility(View.GONE);
				// The field now points at the response's list, which onClick later checks for
				// emptiness.
				list = mResponse.getList();

				if (list.isEmpty()) {
					emptyLayout.setVisibility(View.VISIBLE);
					nextButton.setText("发布职位");
				} else {
					emptyLayout.setVisibility(View.GONE);
					if (type == 48) {
						mutiChoseAdapter.update(list);
						nextButton.setText("完成");
					} else {
						nextButton.setText("下一步");
						mAdapter.update(list);
					}
				}
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setConentVisible(true);
			}
		}

		if (event instanceof FailedEvent) {
			// This local variable hides the mode field of the same name inside this block.
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 30:
				loadingView.setConentVisible(true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the SetQuestionActivity launch, so its success finishes this screen with
		// RESULT_OK as well.
		if (resultCode == RESULT_OK && requestCode == 100) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nextButton:
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(this);
				return;
			}
			
			// An empty or not-yet-loaded list sends the button to the publish-position path
			// instead.
			if (list.size() > 0) {
				if (type == 48) {
					// The selection from the multi-select adapter hides the fetched list field
					// here.
					ArrayList<JoblistItem> list = mutiChoseAdapter
							.getSelectList();
					if (list.size() == 0) {
						T.showShort("请先选择职位！");
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// The selected items are put into the result as a Serializable extra under
						// the "list" key.
						bundle.putSerializable("list", list);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					}

				} else {
					JoblistItem item = mAdapter.getSelectedItem();
					if (item == null) {
						T.showShort("请先选择职位！");
						return;
					}
					String jobinfoid = item.getJobinfoid();
					L.i("JobchoseActivity", "jobinfoid = " + jobinfoid);
					Intent mIntent = new Intent(this,
							SetQuestionActivity.class);
					mIntent.putExtra("name", name);
					mIntent.putExtra("phone", phone);
					mIntent.putExtra("aid", aid);
					mIntent.putExtra("jobinfoid", jobinfoid);
					// Started for a result with request code 100, which onActivityResult waits
					// for.
					startActivityForResult(mIntent, 100);
				}
			} else {
				boolean iscomplete = XtManager.getInstance()
						.isCompleteCompany();
				// Publishing is only opened when the company profile is complete; otherwise a
				// toast is shown.
				if (iscomplete) {
					Intent intent = new Intent(this,
							PublishPositionActivity.class);
					intent.putExtra("mode", 38);
					startActivity(intent);
				}else{
					T.showShort("请先完善企业信息！");
				}
			}

			break;
		}
	}
}
