/*
 * Shows and posts comments for either a job fair or a company, chosen by the "commentType" extra
 * (0 or 1) and the matching id. onCreate builds the views, then getData reads the extras and sends
 * the first page request. Replies arrive asynchronously in onEventMainThread, which fills
 * mDataList, the same list instance the adapter reads. Paging runs on marktime: an empty marker
 * asks for the first page and replaces the list, while the marker from the last page asks for the
 * next page and appends to it. A successful post reloads the first page.
 */
package com.ixneza.ui.jobfair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.CommentActivityResponse;
import com.ixneza.network.protocol.response.CommentCompanyResponse;
import com.ixneza.network.protocol.response.CommentItem;
import com.ixneza.network.protocol.response.GetActCommentListResponse;
import com.ixneza.network.protocol.response.GetCompanyCommentListResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class MainCommentActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = MainCommentActivity.class.getSimpleName();

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private MainCommentAdapter mAdapter;
	private ArrayList<CommentItem> mDataList;

	private View commentEmptyly;
	private Button commentSendBtn;
	private EditText commentEdit;

	private TextView title;

	private String marktime;
	private String userid;
	private String companyid;
	private String jobfairid;

	/**
	 * Stays -1 when no extras arrive or the key is missing, in which case requestCommentData and
	 * publishCommentData send nothing.
	 */
	private int commentType = -1;
	// request data
	// ---- 请求的数据量
	private int REQUEST_NUM = 10;
	/**
	 * Passed to the pull list after every reply, so it knows whether scrolling to the end may load
	 * another page.
	 */
	private boolean hasMoreData;
	/**
	 * Set from the marker on every request; when true, the next list reply is appended instead of
	 * replacing mDataList.
	 */
	private boolean isLoadMore;

	/**
	 * Fields are set here rather than in onCreate so that mDataList exists before initView hands
	 * it to the adapter.
	 */
	public MainCommentActivity () {
		REQUEST_NUM = 10;
		hasMoreData = false;
		isLoadMore = false;
		marktime = "";
		mDataList = new ArrayList<CommentItem>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_comment);
		initView();
		getData();
	}

	/**
	 * Must run after initView, because the dialog and the reply handling touch views created
	 * there. Missing extras leave both ids null and the type at -1.
	 */
	public void getData() {
		userid = XtManager.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			commentType = bundle.getInt("commentType", -1);
			jobfairid = bundle.getString("jobfairid");
			companyid = bundle.getString("companyid");
		}
		// The dialog opened here is closed by hideProgressDialog at the top of onEventMainThread,
		// whatever event arrives.
		createDialog();
		requestCommentData(commentType,  "");
	}


	public void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("评论");
		findViewById(R.id.backButton).setOnClickListener(this);

		commentEmptyly = findViewById(R.id.commentEmptyly);

		mPullListView = (PullToRefreshListView) findViewById(R.id.commentListView);
		// Only pull-down refresh and scroll-to-end loading are active; the pull-down passes an
		// empty marker, and the end-of-list load passes the saved marktime.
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
		
		// The adapter holds this same list, so the handlers change mDataList in place and call
		// notifyDataSetChanged instead of handing over a new list.
		mAdapter = new MainCommentAdapter(this, mDataList);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);

		commentEdit = (EditText) findViewById(R.id.commentEdit);
		commentSendBtn = (Button) findViewById(R.id.commentSendBtn);
		commentSendBtn.setOnClickListener(this);
	}

	/*
	 * 数据
	 */
	private void requestCommentData(int type, String marktime) {
		// The parameter shadows the field. An empty marker means the first page, so the reply
		// replaces the list: "" on pull-down, versus the last page's marktime when scrolling to
		// the end.
		if (marktime.equals("")) {
			isLoadMore = false;
		} else {
			isLoadMore = true;
		}
		// Type 0 uses the job fair id and type 1 the company id; any other type or an empty id
		// sends no request.
		if (type == 0 && !TextUtils.isEmpty(jobfairid))
			HttpImpl.getInstance(this).getactcommentlist(userid, jobfairid, REQUEST_NUM, marktime, true);
		else if (type == 1 && !TextUtils.isEmpty(companyid))
			HttpImpl.getInstance(this).getcompanycommentlist(userid, companyid, REQUEST_NUM, marktime, true);
	}

	/**
	 * Uses the same type-to-id mapping as requestCommentData; a successful reply reloads the first
	 * page.
	 */
	private void publishCommentData(int type, String content) {
		if (type == 0 && !TextUtils.isEmpty(jobfairid))
			HttpImpl.getInstance(this).commentactivity(userid, jobfairid, content, true);
		else if (type == 1 && !TextUtils.isEmpty(companyid))
			HttpImpl.getInstance(this).commentcompany(userid, companyid, content, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
			
		case R.id.commentSendBtn:
			// A user who is not logged in gets the login prompt, and the typed text stays in
			// place.
			if(!XtManager.getInstance().isLogin()){
				showLoginDlg(this);
				break;
			}
			String content = commentEdit.getText().toString();
			// TextUtils.isEmpty rejects only zero-length text, so text made only of spaces is
			// still sent.
			if (!TextUtils.isEmpty(content)) {
				isLoadMore = false;
				publishCommentData(commentType, content);
				// The field and keyboard are cleared at once, before the server answers.
				commentEdit.setText("");
				hideKeyBoard(v);
			}else{
				T.showShort("评论不能为空");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		// Every event closes the progress dialog first, including events of types this screen
		// ignores.
		hideProgressDialog();
		
		if (object instanceof GetActCommentListResponse) {
			GetActCommentListResponse mResponse = (GetActCommentListResponse) object;
			if (mResponse.getCode() == 0) {
				if (mResponse.getList() != null && mResponse.getList().size() > 0) {
					mPullListView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					commentEmptyly.setVisibility(View.GONE);
					
					// The new marker is kept only when the page has items, so an empty page leaves
					// the previous marker for the next scroll load.
					marktime = mResponse.getMarktime();
					if (!isLoadMore) mDataList.clear();
					for (CommentItem mItem : mResponse.getList()) {
						mDataList.add(mItem);
					}
					// For example, after two pages of 10 items with a reported num of 25, the size
					// is 20 < 25, so more may load. A third page of 5 brings the size to 25 and
					// paging stops.
					if (mDataList.size() >= mResponse.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mAdapter.notifyDataSetChanged();
				} else {
					commentEmptyly.setVisibility(View.VISIBLE);
					mPullListView.setVisibility(View.GONE);
				}
				// Both refresh indicators are stopped because the reply does not say which gesture
				// started the request.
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
		
		// Handles the company list the same way as the job fair list above.
		if (object instanceof GetCompanyCommentListResponse) {
			GetCompanyCommentListResponse mResponse = (GetCompanyCommentListResponse) object;
			if (mResponse.getCode() == 0) {
				if (mResponse.getList() != null && mResponse.getList().size() > 0) {
					mPullListView.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					commentEmptyly.setVisibility(View.GONE);
					
					marktime = mResponse.getMarktime();
					if (!isLoadMore) mDataList.clear();
					for (CommentItem mItem : mResponse.getList()) {
						mDataList.add(mItem);
					}
					if (mDataList.size() >= mResponse.getNum()) {
						hasMoreData = false;
					} else {
						hasMoreData = true;
					}
					mAdapter.notifyDataSetChanged();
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
		// A successful post reloads from the first page so the new comment appears; a nonzero code
		// shows nothing here.
		if (object instanceof CommentCompanyResponse) {
			CommentCompanyResponse mResponse = (CommentCompanyResponse) object;
			if (mResponse.getCode() == 0) {
				requestCommentData(commentType, "");
			}
		}
		if (object instanceof CommentActivityResponse) {
			CommentActivityResponse mResponse = (CommentActivityResponse) object;
			if (mResponse.getCode() == 0) {
				requestCommentData(commentType, "");
			}
		}
		
		// A failed request ends any running refresh. The type code picks one of two toast
		// messages, and other types show nothing.
		if (object instanceof FailedEvent) {
			hideProgressDialog();
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
			
			int type = ((FailedEvent) object).getType();
			switch (type) {
			case 124:
			case 127:
				T.showShort("获取评论异常！");
				break;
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
		// Resets the refresh indicators whenever the screen returns, so a gesture left running
		// while paused does not keep spinning.
		mPullListView.onPullDownRefreshComplete();
		mPullListView.onPullUpRefreshComplete();
		mPullListView.setHasMoreData(hasMoreData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
