/*
 * Shows a pull-to-refresh list of jobs for the famousid and companyid passed in the launching
 * intent, and lets the user start a video interview for one of them. List pages are requested with
 * getFamousList, and the results come back through onEventMainThread as a GetFamousListResponse or
 * a FailedEvent. Starting an interview is a chain of requests: gotoInterview asks for the job's
 * questions, a non-empty question list triggers getinterviewjob with the stored icode, and that
 * response opens VideoListActivity. The icode and isWaitForData fields carry state between these
 * asynchronous steps.
 */
package com.ixneza.activity_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.activity.VideoListActivity;
import com.ixneza.adpter_new.InterviewRoomAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.JoblistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Receives row taps from InterviewRoomAdapter through GotointerviewListener, and network results
 * through the onEventMainThread override it shares with BaseActivity.
 */
public class InterviewRoomActivity extends BaseActivity implements
		View.OnClickListener, InterviewRoomAdapter.GotointerviewListener {

	private Context mContext = null;
	/**
	 * The adapter is built on this same list, and the list is changed in place: a refresh clears
	 * it and a load-more appends to it.
	 */
	private ArrayList<JoblistItem> mDataList = new ArrayList<JoblistItem>();
	private InterviewRoomAdapter mAdapter;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * Page size sent with every list request.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Cursor taken from the last list response; pull-up sends it to get the next page, while
	 * pull-down and the first load send "" to start over.
	 */
	private String marktime = "";
	/**
	 * isLoadMore is set by the refresh listener before each request and read by the response
	 * handler to choose between clearing and appending; hasMoreData is passed to setHasMoreData.
	 */
	private boolean hasMoreData = false, isLoadMore = false;
	private TextView title;

	/**
	 * Read once from the intent extras in initData and reused by every list request; without
	 * extras they stay null and no initial load is made.
	 */
	private String famousid, companyid;
	private String userid;
	/**
	 * Held from gotoInterview until the interview-job request is sent, because that request needs
	 * it after the question response arrives; cleared once the video screen is opened.
	 */
	private String icode;

	/**
	 * While true, gotoInterview ignores taps. It is set when the question request goes out and
	 * cleared when the lookup ends, successfully or not, or on the Back key.
	 */
	private boolean isWaitForData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_interview_room);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("面试间");

		mPullListView = (PullToRefreshListView) findViewById(R.id.positionListView);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);

		mAdapter = new InterviewRoomAdapter(this, mDataList, this);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Must be set before the request so that the later response replaces the
						// list instead of appending to it.
						isLoadMore = false;
						// The user id is read again on each pull so that a login made after
						// creation is used.
						userid = XtManager.getInstance().getUserid();
						HttpImpl.getInstance(mContext).getFamousList(userid,
								famousid, companyid, REQUEST_NUM, "", true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						userid = XtManager.getInstance().getUserid();
						HttpImpl.getInstance(mContext).getFamousList(userid,
								famousid, companyid, REQUEST_NUM, marktime,
								true);
					}
				});
	}

	private void initData() {
		userid = XtManager.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			famousid = bundle.getString("famousid");
			companyid = bundle.getString("companyid");

			// The progress dialog appears only for this first load; onEventMainThread hides it.
			createDialog();
			HttpImpl.getInstance(mContext).getFamousList(userid, famousid,
					companyid, REQUEST_NUM, "", true);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog is hidden for every event that arrives, whatever its type.
		hideProgressDialog();

		if (event instanceof GetFamousListResponse) {
			GetFamousListResponse response = (GetFamousListResponse) event;
			if (response.getCode() == 0) {
				ArrayList<JoblistItem> mList = response.getJoblist();
				// The new cursor is stored before the merge, so the next pull-up resumes after
				// this page.
				marktime = response.getMarktime();

				if (!isLoadMore) {
					mDataList.clear();
				}

				if (null != mList && mList.size() > 0) {
					for (JoblistItem item : mList) {
						mDataList.add(item);
					}
				}
				mAdapter.updateList(mDataList);

				// Compares the rows held so far with the total num from the response; for example,
				// 10 rows of num 25 gives true, and after three pages (25 rows of 25) it gives
				// false.
				if (mDataList.size() < response.getNum()) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
			} else {
				T.showShort("获取职位列表失败！");
			}
			// Both completion calls are made whichever pull started the request, and also when the
			// code is not 0, so the indicator always stops.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		if (event instanceof GetquestionforjobResponse) {
			GetquestionforjobResponse response = (GetquestionforjobResponse) event;
			if (response.getCode() == 0) {
				// Only a job with at least one question goes on to the interview-job request; an
				// empty list or an error code clears the wait flag so that taps are accepted
				// again.
				if (response.getList().size() > 0) {
					if (TextUtils.isEmpty(userid)) {
						userid = XtManager.getInstance().getUserid();
					}
					HttpImpl.getInstance(mContext).getinterviewjob(icode, "",
							"", userid, true);
				} else {
					isWaitForData = false;
					T.showShort("该职位暂未设置问题");
				}
			} else {
				isWaitForData = false;
			}
		}

		// Last step of the chain; the wait flag is cleared whatever code comes back.
		if (event instanceof GetInterviewJobResponse) {
			hideProgressDialog();
			isWaitForData = false;
			GetInterviewJobResponse response = (GetInterviewJobResponse) event;
			if (response.getCode() == 0) {
				int ishandler = response.getIshandler();
				String jobinfoid = response.getJobinfoid();
				String videourl = response.getVideourl();
				String videoimg = response.getVideoimg();
				
				Bundle bundle=new Bundle();
				// mode and isLogin are fixed integers, and the request code given to
				// startActivityForResult equals the mode value.
				bundle.putInt("mode", 68);
        		bundle.putInt("isLogin", 71);   
        		bundle.putString("jobinfoid", jobinfoid);
        		bundle.putInt("ishandler", ishandler);
        		bundle.putString("videourl", videourl);
        		bundle.putString("videoimg", videoimg);
        		bundle.putString("icode", icode);
        		
        		Intent mIntent = new Intent(mContext, VideoListActivity.class);
				mIntent.putExtras(bundle);
				startActivityForResult(mIntent, 68);	
        		
        		// Clearing icode keeps a later chain from reusing this one's code.
        		icode = "";
				isWaitForData = false;
			} else if (response.getCode() == -2) {
				T.showShort("手机验证码错误");
			} else if(response.getCode()==-3){
				 T.showShort("找不到该条面试码");
			}else{
				 T.showShort("获取面试邀请码对应的职位失败！");
			}
		}

		// For type 46, the list indicators are reset only when arg0 is 0; types 106 and 107 end
		// the interview chain and clear the wait flag.
		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) event;
			int type = rep.getType();
			switch (type) {
			case 46:
				if (rep.getArg0() == 0) {
					hideProgressDialog();
					T.showShort("获取职位列表失败！");
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
					mPullListView.setHasMoreData(hasMoreData);
				}
				break;
			case 106:
				hideProgressDialog();
				isWaitForData = false;
				T.showShort("获取面试邀请码对应的职位失败！");
				break;
			case 107:
				hideProgressDialog();
				isWaitForData = false;
				T.showShort("获取职位问题失败");
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the wait flag so that a pending chain stops blocking taps; super still
			// handles the key afterwards.
			isWaitForData = false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void gotoInterview(String jobinfoid, String icode) {
		// Taps are ignored while a chain is pending. A user who is not logged in gets the login
		// dialog, and an empty icode only shows a toast.
		if (!isWaitForData) {
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(this);
			} else {
				if (!TextUtils.isEmpty(icode)) {
					this.icode = icode;
					createDialog();
					isWaitForData = true;
					HttpImpl.getInstance(mContext).getquestionforjob(jobinfoid,
							"", icode, true);
				} else {
					T.showShort("该公司面试口令不存在");
				}
			}
		}
	}

	@Override
	public void gotoJobDetail(String jobname, String jobinfoid) {
		Intent intent = new Intent(mContext, JobDetailsActivity.class);
		Bundle bundle = new Bundle();
		// JobDetailsActivity is opened with a fixed mode of 40 plus the job name and id.
		bundle.putInt("mode", 40);
		bundle.putString("jobname", jobname);
		bundle.putString("jobinfoid", jobinfoid);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
