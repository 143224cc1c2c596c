/*
 * Shows a paged list of "show" posts, either one user's career track (type 7) or a job-fair
 * discussion feed (type 8), and lets the user praise, open, delete or re-publish them. List
 * requests go out through HttpImpl from getData, pull-to-refresh, onNewIntent, onActivityResult
 * and after a publish or delete. Their responses arrive as events in onEventMainThread, which
 * replaces or appends to mDataList depending on isLoadMore and the marktime cursor. initListView
 * then merges in failed local uploads. Re-publishing sends cached files through the bound
 * AppService, which reports to mHandler; on success the post metadata is submitted with
 * uploadShowInfo.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.FindDetailActivity;
import com.ixneza.activity.ShowEditorActivity;
import com.ixneza.activity.UploadManagerActivity;
import com.ixneza.adpter_new.NewShowAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.network.util.HeartManager;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.protocol.response.DeleteShowInfoResponse;
import com.ixneza.protocol.response.DiscoveryShowListResponse;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.network.protocol.response.GetShowListResponse;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.network.protocol.response.PraiseResponse;
import com.ixneza.network.protocol.response.UploadShowInfoResponse;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles clicks on the add button and the pending-upload badge itself, and gets per-row actions
 * from NewShowAdapter through showClickListener.
 */
public class ShowActivity extends BaseActivity implements View.OnClickListener,
		NewShowAdapter.OperaterListener {
	private static final String TAG = "ShowActivity";
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them to either
	 * recount pending uploads or apply a praise or comment returned from the detail screen.
	 */
	public static final int UPLOAD_CODE = 1;
	public static final int PRISE_REQUEST = 2;
	private TextView titleTxt, mUpcountTxt;
	private Button righButton;
	private PullToRefreshListView refreshListView;
	private ListView mListView;// 秀场列表

	private NewShowAdapter mShowAdapter;
	private View showEmpty, mUploadView;
	/**
	 * Page size sent as the count on every list request, for both feed types.
	 */
	private int REQUEST_NUM = 10;
	private String aid; // 秀场所属用户id
	private int type;// 秀场列表类型：7 职业历程，8 互动讨论
	/**
	 * mid and showType pick which cached uploads updateUploadCount counts for the badge. marktime
	 * is the cursor from the last successful list response and is sent only when loading the next
	 * page; an empty cursor asks for the first page.
	 */
	private String mid = "", marktime = ""; // 当前项的id ,游标
	/**
	 * hasMoreData is recomputed in initListView and pushed to the list footer. isLoadMore tells
	 * the response handlers whether to append (true) or clear the list first (false).
	 */
	private boolean hasMoreData = false, isLoadMore = false;// 查询更多
	/**
	 * The adapter is built on this same list, and every change to it is followed by updataList so
	 * the rows stay in step.
	 */
	private ArrayList<GetShowListItem> mDataList = new ArrayList<GetShowListItem>();// 本地更新的话用的数据列表

	private String username = "";
	private String position = "", companyname = "";
	private UploadCacheUtil mUploadUtil = null;
	/**
	 * isUpdateShow is set after a successful publish or delete. On leaving, it triggers a
	 * user-info refresh and is returned to the caller as the "update" extra.
	 */
	private boolean isMyself = false,isUpdateShow=false;
	private int showType;
	private String city, jobfairid;
	private String userid;
	private List<UploadShowInfo> failList;// 发布失败的列表
	/**
	 * True only while a re-publish upload is running; while it is set, back shows a confirmation
	 * instead of finishing at once.
	 */
	boolean isUpload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_layout);
		// mAppService stays null until the service connects, which is why re-publish checks it
		// before uploading.
		bindService();
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
		initView();
		// initView must run first, because getData writes to titleTxt, righButton and
		// mShowAdapter.
		getData();
	}

	@SuppressLint("NewApi")
	private void getData() {
		userid = XtManager.getInstance().getUserid();
		mUploadUtil = UploadCacheUtil.getInstance(this);
		failList = mUploadUtil.getFailList(0, -1);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			aid = bundle.getString("aid", "");
			type = bundle.getInt("type", -1);
			isMyself = userid.equals(aid);
			// Any type other than 7 or 8, including the default -1, sets no title and sends no
			// request, so the list stays empty.
			switch (type) {
			case 7:
				if (isMyself) {
					titleTxt.setText("我的职业历程");
					mShowAdapter.setDeleteShow(true);
					
				} else {
					titleTxt.setText("职业历程");
					righButton.setVisibility(View.INVISIBLE);
					mShowAdapter.setDeleteShow(false);
				}
				// The progress dialog opened here is closed by hideProgressDialog in the list
				// response or FailedEvent handlers.
				createDialog();
				HttpImpl.getInstance(this)
						.getShowList(userid, aid, 0, REQUEST_NUM, "", true);
				break;
			case 8:
				titleTxt.setText("互动讨论");
				mShowAdapter.setDeleteShow(false);
				city = bundle.getString("city");
				jobfairid = bundle.getString("jobfairid");
				createDialog();
				HttpImpl.getInstance(getApplicationContext())
						.discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "",true);
				break;
			}
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the hardware back key, except that this path also returns RESULT_OK with
				// the "update" flag.
				if (isUpload) {
					showTip();
				} else {
					if(isUpdateShow){
						HttpImpl.getInstance(ShowActivity.this).getUserInfo(userid, true);
					}
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putBoolean("update", isUpdateShow);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		titleTxt = (TextView) findViewById(R.id.title);
		righButton = (Button) findViewById(R.id.rightBtn);
		righButton.setBackgroundResource(R.drawable.addshow);
		righButton.setVisibility(View.VISIBLE);
		righButton.setOnClickListener(this);
		
		showEmpty = findViewById(R.id.showEmpty);
		mUpcountTxt = (TextView) findViewById(R.id.countTxt);
		mUploadView = findViewById(R.id.uploadView);
		mUploadView.setOnClickListener(this);

		final ImageView upImage = (ImageView) findViewById(R.id.upButton);
		upImage.setBackgroundResource(R.anim.uploading_gif);
		final AnimationDrawable animationDrawable = (AnimationDrawable) upImage
				.getBackground();
		// The frame animation is started from a pre-draw callback because the drawable can only
		// run once the view is attached. Returning true lets the draw go ahead.
		upImage.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						animationDrawable.start();
						return true;
					}
				});

		refreshListView = (PullToRefreshListView) findViewById(R.id.showlistView);
		mListView = refreshListView.getRefreshableView();
		refreshListView.setPullRefreshEnabled(true);
		// Pull-up is off, but scroll loading is on; reaching the bottom still calls
		// onPullUpToRefresh, which fetches the next page.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);

		mShowAdapter = new NewShowAdapter(this, mDataList);
		mShowAdapter.setOperaterListener(this);
		mListView.setAdapter(mShowAdapter);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets to append-off with an empty cursor, so the response clears mDataList and
				// reloads page one.
				isLoadMore = false;
				if (type == 7) {
					HttpImpl.getInstance(ShowActivity.this).getShowList(userid,
							aid, 0, REQUEST_NUM, "", true);
				} else {
					HttpImpl.getInstance(getApplicationContext())
							.discoveryShowList(userid, city, 2,
									jobfairid, REQUEST_NUM, "", true);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Sends the saved marktime so the server continues after the last loaded item; the
				// response then appends.
				isLoadMore = true;
				if (type == 7) {
					HttpImpl.getInstance(ShowActivity.this).getShowList(userid,
							aid, 0, REQUEST_NUM, marktime, true);
				} else {
					HttpImpl.getInstance(getApplicationContext())
							.discoveryShowList(userid,city,2,jobfairid, REQUEST_NUM,
									marktime,true);
				}

			}
		});

	}

	private void showTip() {
		final QuitDialog dig = new QuitDialog();
		dig.show(this, "您正在提交信息，是否确认退出?",
				new QuitDialog.ResultLIstener() {
					@Override
					public void OK() {
						dig.dismiss();
						if(isUpdateShow){
							HttpImpl.getInstance(ShowActivity.this).getUserInfo(userid, true);
						}
						finish();
					}

					@Override
					public void Cancel() {
						dig.dismiss();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears any refresh indicator left spinning, for example when a response arrived while
		// the activity was paused.
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		refreshListView.setHasMoreData(hasMoreData);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// When "add" is set, the new item is placed at the front without a server round trip.
			// Example: [A,B,C] is reversed to [C,B,A], N is appended to give [C,B,A,N], and a
			// second reverse gives [N,A,B,C].
			boolean isadd = bundle.getBoolean("add", false);
			if (isadd) {
				GetShowListItem mShowItem = (GetShowListItem) bundle
						.getSerializable("showitem");
				if (mShowItem != null) {
					mid = mShowItem.getId();
					showType = bundle.getInt("showtype", 0);
					if (mShowItem.getImglist() != null
							&& mShowItem.getImglist().size() > 0) {
						if (mDataList.size() > 0) {
							Collections.reverse(mDataList);
						}
						mDataList.add(mShowItem);
						Collections.reverse(mDataList);
						mShowAdapter.updataList(mDataList);
						if (mDataList.isEmpty()) {
							showEmpty.setVisibility(View.VISIBLE);
						} else {
							showEmpty.setVisibility(View.GONE);
						}
						updateUploadCount(mid, showType);
					} else {
						isLoadMore = false;
						createDialog();
						if (type == 7) {
							HttpImpl.getInstance(this).getShowList(userid, aid,
									0, REQUEST_NUM, "", true);
						} else {
							HttpImpl.getInstance(getApplicationContext())
									.discoveryShowList(userid, city, 2,
											jobfairid, REQUEST_NUM, "", true);
						}
					}
				}
			}
		}
	}

	private List<GetShowListItem> errlist;

	/**
	 * Counts cached upload entries for the given show, shows that number on the badge or hides the
	 * badge at zero, and returns the count so onActivityResult can decide whether to reload.
	 */
	private int updateUploadCount(String mid, int showType) {
		List<UploadShowInfo> mList = mUploadUtil.getShowlist(mid, showType);
		if (mList.size() > 0) {
			mUpcountTxt.setText(mList.size() + "");
			mUploadView.setVisibility(View.VISIBLE);
		} else {
			mUploadView.setVisibility(View.GONE);
		}

		return mList.size();
	}

	/**
	 * Receives results of AppService.ossUploadData on the main thread; what 101 carries a list of
	 * uploaded files and 103 an error info. uploadShowItem must already be set by the re-publish
	 * action.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:// 上传成功
				ArrayList<OSSUploadSucceedInfo> succeedInfoList = (ArrayList<OSSUploadSucceedInfo>) msg.obj;
				ShowItem mShowItem;
				ArrayList<ShowItem> showList = new ArrayList<ShowItem>();
				// Each uploaded file becomes one ShowItem: an image gets mtype 0 and an image url,
				// anything else mtype 1 and a video url, both keyed by the object id.
				for (OSSUploadSucceedInfo succeedInfo : succeedInfoList) {
					mShowItem = new ShowItem();
					mShowItem.setFid(succeedInfo.getObjectId());
					if (succeedInfo.getFiletype() == OSSManager.OSSUploadType.imageUpload) {
						mShowItem.setMtype(0);
						mShowItem.setImgurl(succeedInfo.getUploadPath());
					} else {
						mShowItem.setMtype(1);
						mShowItem.setVideourl(succeedInfo.getUploadPath());
					}
					showList.add(mShowItem);
				}
				// The cache entry is removed before the metadata request. Only show types 3 and 0
				// submit metadata; other types leave the cache cleared with nothing sent.
				mUploadUtil.deleteShow(uploadShowItem.getId());
				if (uploadShowItem.getType() == 3) {
					HttpImpl.getInstance(getApplicationContext())
							.uploadShowInfo(
									XtManager.getInstance().getUserid(),
									uploadShowItem.getId(),
									uploadShowItem.getContent(),
									uploadShowItem.getIsopen(),
									uploadShowItem.getTime(),
									uploadShowItem.getCity(),
									3,
									uploadShowItem.getJobfarid(), showList,
									true);
				} else if (uploadShowItem.getType() == 0) {
					HttpImpl.getInstance(getApplicationContext())
							.uploadShowInfo(
									XtManager.getInstance().getUserid(),
									uploadShowItem.getId(),
									uploadShowItem.getContent(),
									uploadShowItem.getIsopen(),
									uploadShowItem.getTime(),
									uploadShowItem.getCity(),
									0,
									uploadShowItem.getJobfarid(), showList,
									true);
				}
				break;
			case 103:// 上传失败
				OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
				if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
					T.showShort(errorInfo.getErrorMsg());
				} else {
					T.showShort("发布失败");
				}
				hideProgressDialog();
				// Ends the upload state so back exits normally, and marks the item with state -1
				// so the adapter draws it as failed and offers re-publish again.
				isUpload = false;
				refreshListView.setPullRefreshEnabled(true);
				for (GetShowListItem item : mDataList) {
					if (item.getId().equals(uploadShowItem.getId())) {
						item.setUploadState(-1);
					}
				}
				mShowAdapter.updataList(mDataList);
				break;
			}

		}
	};

	/**
	 * 实现给自己的秀赞的功能,或者评论
	 * @param id
	 * @param code
	 */
	private void updateList(String id, int code) {
		// Code 1 marks the matching item as praised and adds one to its praise count (4 becomes
		// 5); code 2 adds one to its discussion count. Any other code only refreshes the adapter.
		for (int i = 0; i < mDataList.size(); i++) {
			GetShowListItem item = mDataList.get(i);
			if (item.getId().equals(id)) {
				if (code == 1) {
					item.setIspraise(1);
					item.setPraisenum(item.getPraisenum() + 1);
				} else if (code == 2) {
					item.setDisnum(item.getDisnum() + 1);
				}
			}
		}
		mShowAdapter.updataList(mDataList);
	}

	/**
	 * Pairs each cached failed upload with the HeartManager error item of the same id. Each match
	 * is added both to the returned list and directly to mDataList, so callers must not add it
	 * again.
	 */
	private List<GetShowListItem> getUploadErrorList() {
		List<GetShowListItem> errlist = new ArrayList<GetShowListItem>();
		List<GetShowListItem> mList = HeartManager.getInstance()
				.getErrorList();
		// Reloads from the cache on every call so entries deleted since onCreate are no longer
		// matched.
		failList = mUploadUtil.getFailList(0, -1);

		for (int i = 0; i < failList.size(); i++) {
			for (int j = 0; j < mList.size(); j++) {
				UploadShowInfo item1 = failList.get(i);
				GetShowListItem item2 = mList.get(j);
				if (item1.getMid().equals(item2.getId())) {
					errlist.add(item2);
					mDataList.add(item2);
				}

			}
		}
		return errlist;
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
	
		if (event instanceof PraiseResponse) {
			PraiseResponse response = (PraiseResponse) event;
			if (response.getCode() == 0) {
				updateList(response.getId(), 1);
			}
		}

		if (event instanceof HttpUploadEvent) {
			HttpUploadEvent response = (HttpUploadEvent) event;
			// On success only the badge count is refreshed. On failure the item whose id matches
			// the event is marked -1 so it shows as failed.
			if (response.getCode() == 0) {
				updateUploadCount(mid, showType);
			} else {
				T.showShort("资源上传失败！");
				for (GetShowListItem item : mDataList) {
					if (item.getId().equals(response.getId())) {
						item.setUploadState(-1);
					}
				}
				mShowAdapter.updataList(mDataList);
			}

		}

		if (event instanceof UploadShowInfoResponse) {
			UploadShowInfoResponse response = (UploadShowInfoResponse) event;
			if (response.getCode() == 0) {
				updateUploadCount(mid, showType);
				// Forces append-off so the reload started here replaces the list. The user-info
				// fetch is delayed 100 ms behind the list request.
				isUpdateShow=true;
				isLoadMore = false;
				if (type == 7) {
					T.showShort("个人秀发布成功！");
					HttpImpl.getInstance(this).getShowList(userid, aid, 0,
							REQUEST_NUM, "", true);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							HttpImpl.getInstance(ShowActivity.this).getUserInfo(userid, true);
						}
					}, 100);
				} else {
					T.showShort("资讯发布成功！");
					new Handler().postDelayed(new Runnable() {
						public void run() {
							refreshListView.setPullRefreshEnabled(true);
							HttpImpl.getInstance(getApplicationContext())
									.discoveryShowList(userid,city,2,jobfairid,
											REQUEST_NUM, "",true);
						}
					}, 60000);
				}
			} else {
				T.showShort("个人秀发布失败！");
			}
		}
		if (event instanceof DiscoveryShowListResponse) {
			hideProgressDialog();
			DiscoveryShowListResponse mResponse = (DiscoveryShowListResponse) event;
			if (mResponse.getCode() == 0) {
				// The cursor is stored before items are added, so the next pull-up continues from
				// this response; a failed response leaves both the cursor and the list untouched.
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<GetShowListItem> list = mResponse.getList();
				initListView(list, mResponse.getNum());
			} else {
				T.showShort("获取资讯列表失败！");
			}
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
			refreshListView.setHasMoreData(hasMoreData);

		}
		if (event instanceof GetShowListResponse) {
			hideProgressDialog();
			GetShowListResponse mResponse = (GetShowListResponse) event;
			if (mResponse.getCode() == 0) {
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<GetShowListItem> list = mResponse.getList();
				initListView(list, mResponse.getNum());
			} else {
				T.showShort("获取秀场列表失败！");
			}
			refreshListView.onPullUpRefreshComplete();
			refreshListView.onPullDownRefreshComplete();
			refreshListView.setHasMoreData(hasMoreData);
		}
		if (event instanceof DeleteShowInfoResponse) {
			hideProgressDialog();
			isUpload = false;
			DeleteShowInfoResponse mResponse = (DeleteShowInfoResponse) event;
			if (mResponse.getCode() == 0) {
				T.showShort("删除个人秀成功");
				// The local removal is immediate; the page-one reload that follows then replaces
				// the list with server data.
				if (deleteShowItem != null) {
					mDataList.remove(deleteShowItem);
					mShowAdapter.updataList(mDataList);
				}
				isLoadMore = false;
				isUpdateShow=true;
				HttpImpl.getInstance(this).getShowList(userid, aid, 0,
						REQUEST_NUM, "", true);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						HttpImpl.getInstance(ShowActivity.this).getUserInfo(userid, true);
					}
				}, 100);
				
			} else {
				T.showShort("删除个人秀失败");
			}

		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			isUpload = false;
			int state = ((FailedEvent) event).getType();
			// Types 17 and 23 stop the refresh indicators and show a network message. Type 24
			// reloads the first page without a message, type 25 only shows a message, and any
			// other type just closes the dialog.
			switch (state) {
			case 17:
				T.showShort("获取资讯列表异常！");
				refreshListView.onPullUpRefreshComplete();
				refreshListView.onPullDownRefreshComplete();
				refreshListView.setHasMoreData(hasMoreData);
				break;
			case 23:// 获取秀场列表
				refreshListView.onPullUpRefreshComplete();
				refreshListView.onPullDownRefreshComplete();
				refreshListView.setHasMoreData(hasMoreData);
				T.showShort("获取秀场列表异常，请检查网络！");
				break;
			case 24:
				updateUploadCount(mid, showType);
				isLoadMore = false;
				HttpImpl.getInstance(this).getShowList(userid, aid, 0,
						REQUEST_NUM, "", true);
				break;
			case 25:
				T.showShort("删除个人秀异常，请检查网络！");
				break;
			}

		}
	}

	/**
	 * Appends the page, then sets hasMoreData from the response's num. With num 25, 20 loaded
	 * items give true and 25 give false. A null list changes nothing, including the empty view.
	 */
	private void initListView(ArrayList<GetShowListItem> list, int num) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				mDataList.add(list.get(i));
			}
			if (mDataList.size() >= num) {
				hasMoreData = false;
			} else {
				hasMoreData = true;
			}
			// Failed uploads are appended at the end; reversing the whole list then brings them to
			// the top. Their first entry also becomes the target of the badge and the
			// upload-manager screen.
			errlist = getUploadErrorList();
			if (errlist.size() > 0) {
				mid = errlist.get(0).getId();
				showType = errlist.get(0).getType();
				updateUploadCount(mid, showType);
				Collections.reverse(mDataList);
			}
			mShowAdapter.updataList(mDataList);
			if (mDataList.isEmpty()) {
				showEmpty.setVisibility(View.VISIBLE);
			} else {
				showEmpty.setVisibility(View.GONE);
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			// Reload only once the upload manager has no pending entries for the current show;
			// otherwise only the badge count is updated.
			case UPLOAD_CODE:
				int upSize = updateUploadCount(mid, showType);
				if (upSize == 0) {
					isLoadMore = false;
					if (type == 7) {
						HttpImpl.getInstance(this).getShowList(userid, aid, 0,
								REQUEST_NUM, "", true);
					} else {
						HttpImpl.getInstance(getApplicationContext())
								.discoveryShowList(userid, city, 2, jobfairid,
										REQUEST_NUM, "", true);
					}
				}
				break;
			case PRISE_REQUEST:
				Bundle bundle = data.getExtras();
				String id = bundle.getString("id", "");
				int code=bundle.getInt("code", 0);
				// Ignores a result without an id or with a code of 0 or less, so returning from
				// details without acting changes nothing.
				if (!TextUtils.isEmpty(id) && code > 0) {
					updateList(id, code);
				}
				break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. Unlike the title back button, this path finishes without
		// setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isUpload) {
				showTip();
			} else {
				if(isUpdateShow){
					HttpImpl.getInstance(ShowActivity.this).getUserInfo(userid, true);
				}
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uploadView:
			Intent intent = new Intent(this, UploadManagerActivity.class);
			Bundle bundle = new Bundle();
			// Opens the upload manager for the show currently held in mid and showType, for a
			// result so the list can reload when it is emptied.
			bundle.putInt("type", showType);
			bundle.putString("id", mid);
			intent.putExtras(bundle);
			startActivityForResult(intent, UPLOAD_CODE);
			break;
		case R.id.rightBtn:
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(this);
				break;
			}
			// errlist is filled only by initListView, so this block applies once a list response
			// has merged failed uploads.
			if (errlist != null && errlist.size() > 0) {
				T.showShort("您还有信息未发布成功！");
			} else {
				Intent addIntent = new Intent(this, ShowEditorActivity.class);
				addIntent.putExtra("type", type);
				addIntent.putExtra("city", city);
				addIntent.putExtra("jobfairid", jobfairid);
				startActivity(addIntent);
			}
			break;
		}
	}
	@Override
	public void showClickListener(final int operateType, final int position) {
		switch (operateType) {
		case 2:// 删除
			final QuitDialog dig = new QuitDialog();
			dig.show(ShowActivity.this, "确认删除么？", new QuitDialog.ResultLIstener() {
						@Override
						public void OK() {
							dig.dismiss();
							// Guards against a position that went stale after the list changed
							// while the dialog was open.
							if (position < mDataList.size()) {
								deleteShowItem = mDataList.get(position);
								mid = deleteShowItem.getId();
								showType = deleteShowItem.getType();
								
								// Clears the cached upload entries before asking the server to
								// delete, so updateUploadCount below finds none and hides the
								// badge.
								mUploadUtil.deleteShow(mid);
								createDialog();
								HttpImpl.getInstance(ShowActivity.this)
										.deleteShowInfo(
												aid,
												deleteShowItem.getId(),
												true);
								// A show marked -1 exists locally, so its cached files are deleted
								// from disk and it is removed from HeartManager and the list at
								// once.
								if (deleteShowItem.getUploadState() == -1) {
									List<UploadShowInfo> mList = mUploadUtil
											.getShowlist(deleteShowItem.getId(),
													showType);
									for (UploadShowInfo info : mList) {
										CommonUtil.deletefile(info.getFilepath());
									}
									HeartManager.getInstance().getShowList().remove(deleteShowItem);
									mDataList.remove(deleteShowItem);
									mShowAdapter.updataList(mDataList);
								}

								updateUploadCount(mid, showType);
							}
						}
						@Override
						public void Cancel() {
							dig.dismiss();
						}
					});
			break;
		case 3:// 点赞
			userid = XtManager.getInstance().getUserid();
			if (!XtManager.getInstance().isLogin()) {
				showLoginDlg(ShowActivity.this);
			} else {
				// Only sends praise for items not yet praised; the count changes only after a
				// PraiseResponse with code 0 arrives.
				if (mDataList.get(position).getIspraise() == 0) {
					HttpImpl.getInstance(ShowActivity.this).praise(userid,
							mDataList.get(position).getId(), true);
				}
			}
			break;
		case 1:
		case 4:// 详情
			Intent intent = new Intent(ShowActivity.this,
					com.ixneza.activity.FindDetailActivity.class);
			Bundle bd = new Bundle();
			GetShowListItem item = mDataList.get(position);
			bd.putInt("type", type);
			bd.putString("aid", aid);
			bd.putSerializable("item", item);
			intent.putExtras(bd);
			// Started for a result so praise or comment changes made in details come back as
			// PRISE_REQUEST and update the row.
			startActivityForResult(intent, PRISE_REQUEST);
			break;
		case 5:// 重新发表
			final QuitDialog dialog1 = new QuitDialog();
			dialog1.show(this, "确认重新发表？",
					new QuitDialog.ResultLIstener() {
			
						@Override
						public void OK() {
							dialog1.dismiss();
							// mid, showType and uploadShowItem are saved here because mHandler
							// reads them when the asynchronous upload finishes.
							mid = mDataList.get(position).getId();
							showType = mDataList.get(position).getType();
							uploadShowItem = mDataList.get(position);
							List<UploadShowInfo> mList = mUploadUtil
									.getShowlist(mid, showType);
							// Does nothing if the service is not yet bound or no cached files
							// remain; otherwise the row switches to state 2 while uploading.
							if (mAppService != null && mList.size() > 0) {
								isUpload = true;
								createDialog();
								mDataList.get(position).setUploadState(2);
								mShowAdapter.updataList(mDataList);
								ArrayList<OSSUploadInfo> mOssUploadInfoList = new ArrayList<OSSUploadInfo>();
								OSSUploadInfo uploadInfo;
								for (UploadShowInfo showInfo : mList) {
									uploadInfo = new OSSUploadInfo();
									uploadInfo.setFileId(showInfo.getId());
									uploadInfo.setFilepath(showInfo
											.getFilepath());
									uploadInfo
											.setFiletype(showInfo.getFiletype() == 0 ? OSSManager.OSSUploadType.imageUpload
													: OSSManager.OSSUploadType.videoUpload);
									uploadInfo.setIsupload(showInfo
											.isupload());
									mOssUploadInfoList.add(uploadInfo);
								}
								mAppService.ossUploadData(mOssUploadInfoList,
										mHandler);
							}
						}

						@Override
						public void Cancel() {
							dialog1.dismiss();
						}
					});
			break;
		}
	}

	private AppService mAppService;
	/**
	 * Kept from the delete confirmation until DeleteShowInfoResponse arrives, when it is removed
	 * from mDataList.
	 */
	private GetShowListItem deleteShowItem;
	GetShowListItem uploadShowItem;

}
