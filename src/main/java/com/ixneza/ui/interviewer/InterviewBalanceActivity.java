/*
 * Shows the interviewer's balance and a paged list of amount records, fetched REQUEST_NUM (5) at a
 * time by offset. getData sends the first request. Pull-down and scroll-to-end call refreshData,
 * which resets or advances pageNum and offset. Results come back through onEventMainThread as a
 * GetAmountRecordsResponse or a FailedEvent. The shared isLoadMore flag decides whether new
 * records replace or extend mDataList, and whether a failed page is rolled back. Each successful
 * response also updates the balance text, the withdraw button and the cached interviewer info.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.AmountRecordItem;
import com.ixneza.event.RefreshEvent;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.GetAmountRecordsResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class InterviewBalanceActivity extends BaseActivity {

	private static String TAG = "InterviewBalanceActivity";
	PullToRefreshListView mPullListView;
	ListView mListView;
	private TextView amountTxt;
	private Button withdrawDepositBtn;
	private InterviewBalanceAdapter mAdapter;
	private Context mContext;
	/**
	 * Request code that onActivityResult matches to reload after a withdrawal.
	 */
	private static int WITHDRAW_REQUEST = 10; // 提现请求

	/**
	 * pageNum starts at 1, and offset is kept equal to (pageNum - 1) * REQUEST_NUM.
	 */
	private int pageNum = 1; // 页码
	private int offset = 0; // 从零开始
	/**
	 * Records gathered across pages; the adapter gets a copy of them on each update.
	 */
	private ArrayList<AmountRecordItem> mDataList = new ArrayList<AmountRecordItem>();
	/**
	 * Comes from the size of the last non-null page and is passed to the list footer.
	 */
	private boolean hasMoreData = false; // 是否还有数据

	/**
	 * Last balance string from the server, handed to WithdrawCashActivity.
	 */
	private String amount;
	private String userid;
	/**
	 * True while the pending request is for the next page; read when its response or failure
	 * arrives.
	 */
	private boolean isLoadMore = false;
	private int REQUEST_NUM = 5;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_interviewer_balance);
		mContext = this;
		getData();
		initView();
	}

	/**
	 * The first load starts at offset 0 and shows a progress dialog; userid is kept for later
	 * refreshes.
	 */
	private void getData() {
		userid = XtManager.getInstance().getUserid();
		createDialog();
		HttpImpl.getInstance(this).getAmountRecords(userid, REQUEST_NUM, offset,
				true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.i(TAG, "onResume ....");

	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("我的余额");

		amountTxt = (TextView) findViewById(R.id.amountTxt);
		withdrawDepositBtn = (Button) findViewById(R.id.btn_withdraw_deposit);
		// Withdraw stays dimmed and disabled until a response brings a balance that setAmount
		// accepts.
		withdrawDepositBtn.setAlpha(0.4f);
		withdrawDepositBtn.setEnabled(false);
		findViewById(R.id.backImg).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		withdrawDepositBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(InterviewBalanceActivity.this,
						WithdrawCashActivity.class);
				intent.putExtra("amount", amount);
				startActivityForResult(intent, WITHDRAW_REQUEST);
			}
		});

		mPullListView = (PullToRefreshListView) findViewById(R.id.refreshList);
		mPullListView.setPullRefreshEnabled(true);
		// The pull-up gesture is off; the next page is loaded by scrolling to the end of the list.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		mPullListView.setHasMoreData(false);
		mListView = mPullListView.getRefreshableView();
		mAdapter = new InterviewBalanceAdapter(this);
		mListView.setAdapter(mAdapter);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = false;
						refreshData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isLoadMore = true;
						refreshData();
					}
				});
	}

	/**
	 * A fresh load resets to page 1 and offset 0. A load-more advances the page and derives the
	 * offset, e.g. pageNum 2 becomes 3, giving offset (3 - 1) * 5 = 10.
	 */
	private void refreshData() {
		if (!isLoadMore) {
			pageNum = 1;
			offset = 0;
		} else {
			pageNum++;
			offset = (pageNum - 1) * REQUEST_NUM;
		}
		HttpImpl.getInstance(mContext).getAmountRecords(userid, REQUEST_NUM,
				offset, true);
	}

	/**
	 * The check is a string comparison against "0.00": "0.00" gives 0 and disables the button,
	 * while "12.50" gives a positive result and enables it. Null or empty input leaves amountTxt
	 * unchanged and disables the button.
	 */
	private void setAmount(String amount) {
		if (!TextUtils.isEmpty(amount)) {
			amountTxt.setText(amount);
			if (amount.compareTo("0.00") <= 0) {
				withdrawDepositBtn.setAlpha(0.4f);
				withdrawDepositBtn.setEnabled(false);
			} else {
				withdrawDepositBtn.setAlpha(1.0f);
				withdrawDepositBtn.setEnabled(true);
			}
		} else {
			withdrawDepositBtn.setAlpha(0.4f);
			withdrawDepositBtn.setEnabled(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result that carries an Intent reloads, restarting at page 1 so the new
		// balance shows.
		if (resultCode == RESULT_OK && null != data) {
			if (requestCode == WITHDRAW_REQUEST) {
				isLoadMore = false;
				refreshData();
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The progress dialog is dismissed for every event, whatever its type.
		hideProgressDialog();
		if (event instanceof RefreshEvent) {
			RefreshEvent event1 = (RefreshEvent) event;
			String msgType = event1.eventType;
			// 刷新消息列表
			if (!TextUtils.isEmpty(msgType)
					&& msgType.equals("203")) {
				// Event type "203" fetches the next page instead of reloading from the first.
				isLoadMore = true;
				refreshData();
			}
		}
		if (event instanceof GetAmountRecordsResponse) {
			GetAmountRecordsResponse response = (GetAmountRecordsResponse) event;
			if (response.getCode() == 0) {
				amount = response.getAmt();
				setAmount(amount);

				// Keeps the cached interviewer info's amount in step with the balance just
				// received.
				InterviewData info = DataCacheHelper.getInterviewerInfo();
				if (info != null) {
					info.setAmount(amount);
					DataCacheHelper.setInterviewerInfo(info);
				}

				// A fresh load replaces the list; a load-more appends to it.
				if (!isLoadMore) {
					mDataList.clear();
				}
				if (response.getList() != null) {
					// A page shorter than REQUEST_NUM is treated as the last, e.g. 3 records with
					// REQUEST_NUM 5 sets hasMoreData false. A null list leaves hasMoreData as it
					// was.
					if (response.getList().size() < REQUEST_NUM) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mDataList.addAll(response.getList());
				}
				mAdapter.updateList(mDataList);
			} else if (isLoadMore) {
				pageNum--;
			}
			// Both indicators are stopped because the handler does not track which gesture started
			// the request.
			mPullListView.onPullUpRefreshComplete();
			mPullListView.onPullDownRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			FailedEvent evt = (FailedEvent) event;
			switch (evt.getType()) {
			// Only failure type 199 is handled. It rolls back a load-more page the same way as an
			// error code and stops the indicators, keeping the previous hasMoreData.
			case 199:
				T.showShort("获取银行记录异常！");
				if (isLoadMore) {
					pageNum--;
				}
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			}
		}
	}
}
