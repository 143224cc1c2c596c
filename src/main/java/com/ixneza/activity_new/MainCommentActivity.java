/*
 * Shows the comment list for either an activity (commentType 0, keyed by jobfairid) or a company
 * (commentType 1, keyed by companyid), and lets a logged-in user post a new comment. onCreate
 * wires the views first, then getData reads the extras and requests the first page. Requests go
 * out through HttpImpl, and their results come back in onEventMainThread, which fills mDataList
 * and updates the pull-to-refresh state. After a successful post, that same handler reloads the
 * first page. Paging state lives in marktime, isLoadMore and hasMoreData, which the request
 * methods and the response handler share.
 */
package com.ixneza.activity_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.MainCommentAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.CommentActivityResponse;
import com.ixneza.protocol.response.CommentCompanyResponse;
import com.ixneza.network.protocol.response.CommentItem;
import com.ixneza.network.protocol.response.GetActCommentListResponse;
import com.ixneza.network.protocol.response.GetCompanyCommentListResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 首页活动公告votie 的评论界面
 * 
 */
public class MainCommentActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = MainCommentActivity.class.getSimpleName();

	private TextView title;
	private PullToRefreshListView mPullListView;
	private View commentEmptyly;

	private ListView mListView;
	private MainCommentAdapter mAdapter;

	private EditText commentEdit;
	private Button commentSendBtn;
	private int REQUEST_NUM = 10; // 请求数量
	/**
	 * Cursor for the next page. It is taken from the last non-empty list response and sent with
	 * load-more requests; an empty value means the first page.
	 */
	private String marktime = ""; // 翻页标识
	/**
	 * Passed to the list view after every response to enable or disable further loading.
	 * onEventMainThread derives it from the response's num.
	 */
	private boolean hasMoreData = false; // 是否判断上拉加载
	/**
	 * Set by requestCommentData before each request and read when the response arrives, to choose
	 * between replacing and appending mDataList.
	 */
	private boolean isLoadMore = false; // 是否是加载更多

	/**
	 * Stays -1 when the extra is missing; then neither requestCommentData nor publishCommentData
	 * sends anything.
	 */
	private int commentType = -1; // 请求的类型 0是活动，1是公司
	private String jobfairid; // 招聘会id
	private String companyid; // 公司id
	private String userid; // 用户id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_comment);
		initView();
		// getData must run after initView, because the response handler uses mPullListView,
		// mListView and mAdapter.
		getData();
	}

	public void getData() {
		userid = XtManager.getInstance().getUserid();
		Bundle mExtras = getIntent().getExtras();
		if (mExtras != null) {
			commentType = mExtras.getInt("commentType", -1);
			jobfairid = mExtras.getString("jobfairid");
			companyid = mExtras.getString("companyid");
		}
		// hideProgressDialog at the top of onEventMainThread is what dismisses this once any
		// response event arrives.
		createDialog();
		requestCommentData(commentType, "");
	}

	public void initView() {
		title = (TextView) this.findViewById(R.id.title);
		title.setText("评论");
		this.findViewById(R.id.backButton).setOnClickListener(this);
		commentEmptyly = this.findViewById(R.id.commentEmptyly);
		mPullListView = (PullToRefreshListView) this.findViewById(R.id.commentListView);
		// Loading more is driven by scrolling to the end rather than by a pull gesture. Pull-down
		// always reloads the first page with an empty marktime.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestCommentData(commentType, "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestCommentData(commentType, marktime);
			}
		});
		// mDataList is initialised where it is declared, so it already exists here even though the
		// declaration sits further down. The adapter shares this list and is refreshed with
		// notifyDataSetChanged.
		mAdapter = new MainCommentAdapter(this, mDataList);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);

		commentEdit = (EditText) this.findViewById(R.id.commentEdit);
		commentSendBtn = (Button) this.findViewById(R.id.commentSendBtn);
		commentSendBtn.setOnClickListener(this);
	}

	/**
	 * 请求评论的数据
	 * 
	 * @param type
	 * @param marktime
	 */
	private void requestCommentData(int type, String marktime) {
		// An empty marktime marks a first-page request, whose response replaces the list. Any
		// other value marks a next-page request, whose response is appended.
		if (marktime.equals("")) {
			isLoadMore = false;
		} else {
			isLoadMore = true;
		}
		// A request is only sent when the id that matches the type is present. Otherwise nothing
		// is sent, so no response updates the refresh indicators.
		if (type == 0 && !TextUtils.isEmpty(jobfairid)) {
			HttpImpl.getInstance(this).getactcommentlist(userid, jobfairid, REQUEST_NUM, marktime, true);

		} else if (type == 1 && !TextUtils.isEmpty(companyid)) {
			HttpImpl.getInstance(this).getcompanycommentlist(userid, companyid, REQUEST_NUM, marktime, true);

		}
	}

	/**
	 * 发布评论的请求
	 * 
	 * @param type
	 * @param content
	 */
	private void publishCommentData(int type, String content) {
		// Uses the same type and id check as requestCommentData. The list is reloaded only when
		// the matching publish response reports code 0.
		if (type == 0 && !TextUtils.isEmpty(jobfairid)) {
			HttpImpl.getInstance(this).commentactivity(userid, jobfairid, content, true);

		} else if (type == 1 && !TextUtils.isEmpty(companyid)) {
			HttpImpl.getInstance(this).commentcompany(userid, companyid, content, true);

		}
	}

	
	private ArrayList<CommentItem> mDataList = new ArrayList<CommentItem>();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.commentSendBtn:
			// Users who are not logged in get the login dialog instead of a post. isLoadMore is
			// reset so the refresh after a successful post replaces the list. The input is cleared
			// immediately, before the server answers.
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(this);
			} else {
				String content = commentEdit.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					isLoadMore = false;
					publishCommentData(commentType, content);
					commentEdit.setText("");
					hideKeyBoard(v);
				} else {
					T.showShort("评论不能为空");
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object response) {
		super.onEventMainThread(response);
		// Runs for every event type, including types this screen does not handle.
		hideProgressDialog();
		if (response instanceof GetActCommentListResponse) {
			GetActCommentListResponse mResponse = (GetActCommentListResponse) response;
			if (mResponse.getCode() == 0) {
				// For a non-empty page, the list is swapped back in for the empty placeholder and
				// the new cursor is stored. The page then replaces or extends mDataList.
				if (mResponse.getList() != null && mResponse.getList().size() > 0) {
					mPullListView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					commentEmptyly.setVisibility(View.GONE);
					marktime = mResponse.getMarktime();
					if (!isLoadMore) {
						mDataList.clear();
					}
					for (CommentItem response2 : mResponse.getList()) {
						mDataList.add(response2);
					}
					// num is compared with the accumulated count. For example, with num 25, two
					// pages of 10 leave 20 items, so hasMoreData is true; a third page of 5 makes
					// 25 and turns it off.
					if (mDataList.size() >= mResponse.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mAdapter.notifyDataSetChanged();
				} else if (isLoadMore && !mDataList.isEmpty()) {
					hasMoreData = false;
				} else {
					commentEmptyly.setVisibility(View.VISIBLE);
					mPullListView.setVisibility(View.GONE);
				}
				// Both refresh indicators are completed, whichever direction triggered the
				// request.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			} else {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				T.showShort("获取评论异常，请重试！");
			}
		}

		// Handles company comments exactly as the activity list above, field for field.
		if (response instanceof GetCompanyCommentListResponse) {
			GetCompanyCommentListResponse mResponse = (GetCompanyCommentListResponse) response;
			if (mResponse.getCode() == 0) {
				if (mResponse.getList() != null && mResponse.getList().size() > 0) {
					mPullListView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					commentEmptyly.setVisibility(View.GONE);
					marktime = mResponse.getMarktime();
					if (!isLoadMore) {
						mDataList.clear();
					}
					for (CommentItem response2 : mResponse.getList()) {
						mDataList.add(response2);
					}
					if (mDataList.size() >= mResponse.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mAdapter.notifyDataSetChanged();
				} else if (isLoadMore && !mDataList.isEmpty()) {
					hasMoreData = false;
				} else {
					commentEmptyly.setVisibility(View.VISIBLE);
					mPullListView.setVisibility(View.GONE);
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			} else {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				T.showShort("获取评论异常，请重试！");
			}
		}
		if (response instanceof CommentCompanyResponse) {
			CommentCompanyResponse mResponse = (CommentCompanyResponse) response;
			if (mResponse.getCode() == 0) {
				// A successful post reloads the first page so the new comment appears. A non-zero
				// code shows no message here.
				requestCommentData(commentType, "");
			}
		}
		if (response instanceof CommentActivityResponse) {
			CommentActivityResponse mResponse = (CommentActivityResponse) response;
			if (mResponse.getCode() == 0) {
				requestCommentData(commentType, "");
			}
		}
		
		// Network failures stop the refresh indicators but leave the list and hasMoreData
		// unchanged.
		if (response instanceof FailedEvent) {
			hideProgressDialog();
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
			int type = ((FailedEvent) response).getType();
			switch (type) {
			// 获取评论列表的请求
			case 124:
			case 127:
				T.showShort("获取评论异常！");
				break;

			// 发布评论的请求
			case 125:
			case 126:
				T.showShort("发布评论异常！");
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ends any refresh indicator still running when the screen comes back, and reapplies the
		// last hasMoreData.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
