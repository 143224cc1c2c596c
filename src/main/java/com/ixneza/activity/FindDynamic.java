/*
 * Shows a paged feed of posts with pull-down refresh and scroll-to-load-more, and tracks posts
 * whose image upload is pending or has failed. Every request goes through
 * HttpImpl.discoveryShowList. Replies arrive in onEventMainThread, which replaces or extends
 * mDataList according to isLoadMore, stores marktime as the next-page cursor and compares the list
 * size with the server count to decide hasMoreData. Failed uploads are matched against
 * HeartManager's error list; the first match sets mid and showType, which drive the upload badge
 * through UploadCacheUtil and are passed to UploadManagerActivity.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixneza.adpter.FindAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.AnimateFirstDisplayListener;
import com.ixneza.network.util.HeartManager;
import com.ixneza.protocol.response.DiscoveryShowListResponse;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.classes.ImgList;
import com.ixneza.network.protocol.response.UploadShowInfoResponse;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindDynamic extends BaseActivity implements FindAdapter.OperaterListener {

	private final String TAG = "FindFragment";

	private TextView title;
	private Button addButton;
	private View mUploadView;
	private TextView mUpcountTxt;
	private ListView mListView;
	private PullToRefreshListView listView;
	private FindAdapter adapter;
	private ArrayList<GetShowListItem> mDataList = new ArrayList<GetShowListItem>();
	/**
	 * Posts in the current list that HeartManager reports as failed; while it is non-empty the add
	 * button refuses new posts.
	 */
	private List<GetShowListItem> errlist;
	/**
	 * Page size sent with every list request.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Empty for the first page; set from every successful reply and sent by load-more as the
	 * paging cursor.
	 */
	private String marktime = "";
	/**
	 * isLoadMore must be set before each request, because the reply handler reads it to decide
	 * whether to clear the list first.
	 */
	private boolean hasMoreData = false, isLoadMore = false;

	private final int REQUEST_CODE = 100;
	private final int REQUEST_MANAGER = 101;
	/**
	 * Id and show type of the post whose uploads the badge counts.
	 */
	private String mid = "";
	private int showType = 0;
	private int currentIndex ;
	private String userid ;
	private UploadCacheUtil mUploadUtil = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_dynamic);
		initView();
		updata();
		initListener();
	}

	/**
	 * Also initialises userid and the upload cache, which the listeners and event handler use
	 * later; an empty userid makes the add button ask for login.
	 */
	public void updata() {
		mUploadUtil = UploadCacheUtil.getInstance(this);
		userid = PreferenceUtils.getPrefString(getApplicationContext(), "user_ID", "");
		// The dialog is hidden in onEventMainThread on any event, including failures.
		createDialog();
		HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, "", 0, "", REQUEST_NUM, "", true);
	}

	public void initView() {
		addButton = (Button) findViewById(R.id.download_manage);
		addButton.setBackgroundResource(R.drawable.addshow);
		addButton.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("动态职场圈");

		mUploadView = findViewById(R.id.uploadView);
		mUpcountTxt = (TextView) findViewById(R.id.countTxt);

		listView = (PullToRefreshListView) findViewById(R.id.findListView);

		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		mListView = listView.getRefreshableView();

		// The adapter shares mDataList, and updataList is called after every change to it.
		adapter = new FindAdapter(listView, this, mDataList);
		adapter.setOperaterListener(this);
		mListView.setAdapter(adapter);

		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.title_i);
		setStackFromBottom(titlebar, mListView);

		ImageView upImage = (ImageView) findViewById(R.id.upButton);
		upImage.setBackgroundResource(R.anim.uploading_gif);
		final AnimationDrawable animationDrawable = (AnimationDrawable) upImage.getBackground();

		// Starting the frame animation in a pre-draw callback runs it once the view is about to be
		// drawn; returning true lets the draw go on.
		upImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				animationDrawable.start();
				return true;
			}
		});

	}

	private void initListener() {

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(FindDynamic.this);
				} else {
					if (errlist != null && errlist.size() > 0) {
						T.showShort("您还有信息未发布成功！");
					} else {
						Intent intent = new Intent().setClass(FindDynamic.this, ShowEditorActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("code", 3);
						startActivity(intent);
					}
				}
			}
		});

		// Opens the upload manager for the tracked post; its OK result triggers a recount.
		mUploadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sIntent = new Intent(FindDynamic.this, UploadManagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", showType);
				bundle.putString("id", mid);
				sIntent.putExtras(bundle);
				startActivityForResult(sIntent, REQUEST_MANAGER);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing isLoadMore makes the reply replace the list instead of appending to it.
				isLoadMore = false;
				HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, "", 0, "", REQUEST_NUM, "",
						true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Sends the stored marktime so the server returns the page after the last one
				// received.
				isLoadMore = true;
				HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, "", 0, "", REQUEST_NUM,
						marktime, true);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
				Intent intent = new Intent(FindDynamic.this, FindDetailActivity.class);
				// With an empty list the detail screen opens without an item.
				if (mDataList.size() > 0) {
					Bundle bd = new Bundle();
					GetShowListItem item = (GetShowListItem) mDataList.get(position);
					bd.putString("type", "find");
					bd.putSerializable("item", item);
					intent.putExtras(bd);
				}
				startActivityForResult(intent, REQUEST_CODE);
			}
		});

	}

	/**
	 * Handles a freshly created post. If it has images, it is put at the top and the badge shows
	 * its image count. Reverse, append and reverse again moves it to index 0 without disturbing
	 * the rest: [A,B] becomes [B,A], then [B,A,N], then [N,A,B]. If it has no images, the feed is
	 * reloaded from the first page.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			boolean isadd = bundle.getBoolean("add", false);
			if (isadd) {
				GetShowListItem mShowItem = (GetShowListItem) bundle.getSerializable("showitem");
				if (mShowItem != null) {
					mid = mShowItem.getId();
					showType = bundle.getInt("showtype", 0);
					ArrayList<ImgList> imglist = mShowItem.getImglist();
					if (imglist != null && imglist.size() > 0) {
						mUpcountTxt.setText("" + imglist.size());
						mUploadView.setVisibility(View.VISIBLE);
						createDialog();
						if (mDataList.size() > 0) {
							Collections.reverse(mDataList);
						}
						mDataList.add(mShowItem);
						Collections.reverse(mDataList);
						adapter.updataList(mDataList);
						adapter.notifyDataSetChanged();
					} else {
						isLoadMore = false;
						mDataList.clear();
						HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, "", 0, "", REQUEST_NUM,
								"", true);
					}
				}
			}
		}
	}

	/**
	 * Returns the first position whose id equals mid, or -1 when none does.
	 */
	private int getIndex(String mid) {
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).getId().equals(mid)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Shows the badge with the number of cached upload records for the post, hides it when that
	 * number is zero, and returns the count.
	 */
	private int updateUploadCount(String mid, int showType) {
		List<UploadShowInfo> mList = mUploadUtil.getShowlist(mid, showType);
		if (mList.size() > 0) {
			mUpcountTxt.setText("" + mList.size());
			mUploadView.setVisibility(View.VISIBLE);
		} else {
			mUploadView.setVisibility(View.GONE);
		}
		return mList.size();
	}

	/**
	 * Copies upload state and images from each matching error entry onto the displayed item; an
	 * item that matches several error entries is added once per match.
	 */
	private List<GetShowListItem> getUploadErrorList() {
		List<GetShowListItem> errlist = new ArrayList<GetShowListItem>();
		List<GetShowListItem> mList = HeartManager.getInstance().getErrorList();
		for (int i = 0; i < mDataList.size(); i++) {
			for (int j = 0; j < mList.size(); j++) {
				GetShowListItem item1 = mDataList.get(i);
				GetShowListItem item2 = mList.get(j);
				if (item1.getId().equals(item2.getId())) {
					item1.setUploadState(item2.getUploadState());
					item1.setImglist(item2.getImglist());
					errlist.add(item1);
				}
			}
		}
		return errlist;
	}

	/**
	 * Code 1 marks every item with the id as praised and adds one to its praise count (4 becomes
	 * 5); code 2 adds one to its comment count.
	 */
	private void updateList(String id, int code) {
		for (int i = 0; i < mDataList.size(); i++) {
			GetShowListItem item = (GetShowListItem) mDataList.get(i);
			if (item.getId().equals(id)) {
				if (code == 1) {
					item.setIspraise(1);
					item.setPraisenum(item.getPraisenum() + 1);
				} else if (code == 2) {
					item.setDisnum(item.getDisnum() + 1);
				}
			}
		}
		adapter.updataList(mDataList);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results that carry data are handled.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
				case REQUEST_CODE:
					Bundle bundle = data.getExtras();
					String id = bundle.getString("id", "");
					int code = bundle.getInt("code", 0);
					if (!TextUtils.isEmpty(id) && code > 0) {
						updateList(id, code);
					}
					break;
				case REQUEST_MANAGER:
					// When no uploads remain for the tracked post, the first page is reloaded to
					// show it as published.
					int num = updateUploadCount(mid, showType);
					if (num == 0) {
						isLoadMore = false;
						HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, "", 0, "", REQUEST_NUM,
								"", true);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof DiscoveryShowListResponse) {
			DiscoveryShowListResponse mResponse = (DiscoveryShowListResponse) event;
			if (mResponse.getCode() == 0) {
				L.i(FindDynamic.class, "getFindShowList_Success");
				// The cursor is replaced even on a pull-down refresh, so the next load-more
				// follows the fresh first page.
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<GetShowListItem> list = mResponse.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}

				// With getNum() of 25, 20 loaded items leave hasMoreData true; 30 loaded items
				// make it false.
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				// Recomputed after every page, because new rows may match failed uploads.
				errlist = getUploadErrorList();
				if (errlist.size() > 0) {
					mid = errlist.get(0).getId();
					showType = 0;
					updateUploadCount(mid, showType);
				}
				adapter.updataList(mDataList);
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				listView.setHasMoreData(hasMoreData);
			}
		}
		if (event instanceof HttpUploadEvent) {
			HttpUploadEvent response = (HttpUploadEvent) event;
			if (response.getCode() == 0) {
				// Progress for other posts is ignored; only the tracked post updates the badge.
				if (response.getId().equals(mid)) {
					updateUploadCount(mid, showType);
				}
			}
		}

		if (event instanceof UploadShowInfoResponse) {
			hideProgressDialog();
			updateUploadCount(mid, showType);
			UploadShowInfoResponse response = (UploadShowInfoResponse) event;
			if (response.getCode() == 0) {
				T.showShort("信息发布成功！");
				try {
					// Blocks the handling thread for half a second before reloading the first
					// page.
					Thread.sleep(500);
					isLoadMore = false;
					HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, "", 0, "", REQUEST_NUM, "",
							true);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				T.showShort("信息发布失败！");
				currentIndex = getIndex(mid);
				// the failed item may no longer be in the list
				if (currentIndex >= 0) {
					// -1 is the state this code stores for a failed upload, and the adapter
					// receives it through updataList.
					mDataList.get(currentIndex).setUploadState(-1);
				}
				adapter.updataList(mDataList);
			}
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Type 17 shows the feed-loading message and type 24 the publishing message; any other
			// type only stops the refresh indicators.
			case 17:
				T.showShort("获取动态职场圈异常！");
				break;
			case 24:
				T.showShort("发布信息异常！");
				break;
			}
		}
	}

	@Override
	public void showClickListener(int position) {
		Intent intent = new Intent(this, FindDetailActivity.class);
		if (mDataList.size() > 0) {
			Bundle bd = new Bundle();
			GetShowListItem item = (GetShowListItem) mDataList.get(position);
			bd.putString("type", "find");
			bd.putSerializable("item", item);
			intent.putExtras(bd);
		}
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the refresh indicators in case a request finished while the screen was in the
		// background.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(hasMoreData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the first-display record and the image loader's memory cache.
		AnimateFirstDisplayListener.displayedImages.clear();
		ImageLoader.getInstance().clearMemoryCache();
	}
}
