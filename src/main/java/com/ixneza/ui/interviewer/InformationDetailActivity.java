/*
 * Shows one information article: on creation it requests the article detail and the first page of
 * comments, then fills a list header with either HTML content in a WebView or a video player, and
 * lists comments beneath it. Server replies arrive through onEventMainThread, which dispatches by
 * response type to update the header, replace or append comment pages, reload after a posted
 * comment, or mark a praised comment. Comment and reply input go through a popup whose send
 * callback calls saveComment. Full screen video works by requesting landscape orientation and, in
 * onConfigurationChanged, moving the player view between its header parent and a full screen
 * frame. Leaving returns the article id, comment count and browse count to the caller.
 */
package com.ixneza.ui.interviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.InfoCommentItem;
import com.ixneza.listener.GestureControllerListener;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AddInformationCommentResponse;
import com.ixneza.network.protocol.response.GetInformationCommentListResponse;
import com.ixneza.network.protocol.response.GetInformationDetailResponse;
import com.ixneza.network.protocol.response.PraiseCommentResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.CustomTitleBar;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.popwindow.InputEditPopWindow;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资讯详情
 */
public class InformationDetailActivity extends BaseActivity implements View.OnClickListener, CommentListAdapter.PraiseOnClickLisenter, View.OnTouchListener{
	private static String TAG = InformationDetailActivity.class.getSimpleName();
	/**浏览人数*/
	private static int browseNum;
	
	private PLVideoTextureView videoView;
	private MediaController mediaController;
	private LoadingView mLoadingView;
	/** 底部输入栏 */
	private LinearLayout bottomLayout;
	/** 下拉刷新控件 */
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	/**
	 * Backing list shared with mAdapter; comment-list responses clear or append to it, and
	 * updateList edits its items in place before the adapter is refreshed.
	 */
	private ArrayList<InfoCommentItem> mDataList = new ArrayList<>();
	private CommentListAdapter mAdapter;
	/** headerView */
	private View topView;
	private WebView webView;
	private InputEditPopWindow inputPopwindow;
	private ImageButton backImage,stopPlayImage,fullScreenImage;
	private TextView titleText;
	private TextView dateTimeTxt;
	private TextView bowseNumTxt;
	private TextView commentNumTxt;
	private TextView writerTxt;
	private LinearLayout fullScreenLayout;
	/**
	 * Read again from XtManager before the comment-list, comment and praise requests.
	 */
	private String interviewId;
	/**
	 * Comment targeted by the latest praise() or comment() call; the praise success handler and
	 * reply sending read it later, after the network round trip.
	 */
	private String commentId;
	/**
	 * Page size sent as limit; also the step between page offsets.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Page counter starting at 1; loadCommentList resets it to 1 for a fresh load and increments
	 * it for a load-more.
	 */
	private int pageNum = 0;
	private boolean hasMoreData = false; // 下拉刷新初始化
	private boolean isLoadMore = false;
	private LinearLayout videoLayout,loadingView,shareLayout;
	private ImageView topBgImg,coverImage;
	/**
	 * True sends a top-level comment, false a reply to commentId; set by the bottom bar click and
	 * comment(), and reset to true after a comment is posted.
	 */
	private boolean isCommentInfo = true;
	/**
	 * Static, like mVideoFormat, so these keep the last values detected by createAVOptions.
	 */
	private static boolean mIsLiveStreaming = false;
	private static int mVideoFormat = 2;
	/**视频地址*/
	private static String videoUrl;
	private String informationid = "";
	private String title = "";
	private ShareManager shareManager;
	//资讯分享地址
	private String shareUrl;
	private CustomTitleBar titleBar;
	
	/**当前播放器所在ViewHolder*/
	private ViewGroup mCurViewHolder;
	/**当前操作的视频播放器*/
	private PLVideoTextureView mCurVideoView;
	
	/**
	 * Portrait controller saved at the full screen click so onPortraitChanged can attach it to the
	 * player again.
	 */
	private MediaController mPortraitMC;
	/**横屏时的MediaController*/
	private MediaController mLandscapeMC;
	/**全屏显示容器*/
	private FrameLayout mFullScreenGroup;
	
	/**
	 * Comment count shown in the header; set from the detail response, incremented locally after
	 * each successful post, and returned to the caller as disNum.
	 */
	private static int commentTatal = 0;
	// 成功返回的请求数，详情和评论列表都返回后隐藏加载视图
	private static int requestSucNum = 0;
	/**
	 * Row offset for the next comment page, derived from pageNum: page 1 gives 0, page 3 gives
	 * (3-1)*10 = 20.
	 */
	private int offset;
	private GestureDetector mGestureDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_detail);
		// Read first because getData passes it to the detail request.
		interviewId = XtManager.getInstance().getInterviewId();
		// getData runs before initView so the title extra is already read when the title bar is
		// set, and before initShare so informationid goes into the share address.
		getData();
		initView();
		initShare();
		
	}
	private void getData() {
		// Without extras no request is sent, and title and informationid stay empty strings.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			title = bundle.getString("title","");
			informationid = bundle.getString("informationid", "");
			createDialog();
			// Detail and first comment page are requested together; their replies are handled in
			// onEventMainThread in whatever order they arrive.
			HttpImpl.getInstance(this).getInformationDetail(interviewId,informationid, true);
			loadCommentList();
		}
	}

	private void setTitle(TextView titleText, String title) {
		titleText.setText(title);
	}
	private void initView() {
		titleBar = (CustomTitleBar) findViewById(R.id.customtitleBar);
		titleBar.setLeftClickListener(this);
		titleBar.setTitle(title);
		mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
		mLoadingView.setVisibility(View.VISIBLE);
		bottomLayout = (LinearLayout)this.findViewById(R.id.bottomLayout);
		bottomLayout.setOnClickListener(this);
		// 初始化上拉刷新列表
		mPullListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
		// Pull-down and pull-up gestures are off; only scroll-to-bottom loading stays on, and it
		// calls onPullUpToRefresh below.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(false);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		mListView = mPullListView.getRefreshableView();
		// The header is added before the adapter is set, as older ListView versions require.
		addTopView();
		mAdapter = new CommentListAdapter(InformationDetailActivity.this, mDataList);
		mListView.setAdapter(mAdapter);
		mAdapter.setPraiseLisenter(this);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Marks this and later loadCommentList calls as next-page fetches; the flag stays
				// true until a posted comment resets it, so list replies append rather than
				// replace.
				isLoadMore = true;
				loadCommentList();
			}
		});
		initFullScreenView();
	}

	private void initFullScreenView() {
		fullScreenLayout = (LinearLayout) findViewById(R.id.fullScreenLayout);
		mFullScreenGroup = (FrameLayout) this.findViewById(R.id.full_screen_group);
        mFullScreenGroup.setVisibility(View.GONE);
        mLandscapeMC = (MediaController) this.findViewById(R.id.full_media_controller);
        mLandscapeMC.setOnTouchListener(this);
        backImage = (ImageButton) findViewById(R.id.back_image_btn);
		backImage.setOnClickListener(this);
		mGestureDetector = new GestureDetector(new GestureControllerListener(this));
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on a view with id media_controller reach the gesture detector; others are
		// ignored.
		switch (v.getId()) {
		case R.id.media_controller:
			mGestureDetector.onTouchEvent(event);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// itself.
		return false;
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void addTopView() {
		// Inflated without a parent and added as a list header, so it scrolls with the comments;
		// the WebView, title texts and video player all live inside it.
		topView = View.inflate(this, R.layout.information_top_layout, null);
		mListView.addHeaderView(topView);
		webView = (WebView) topView.findViewById(R.id.info_webview);
		topBgImg = (ImageView) topView.findViewById(R.id.image_top_bg);
		titleText = (TextView) topView.findViewById(R.id.tv_title);
		writerTxt = (TextView) topView.findViewById(R.id.tv_writer);
		dateTimeTxt = (TextView) topView.findViewById(R.id.tv_publish_date);
		bowseNumTxt = (TextView) topView.findViewById(R.id.tv_browseNum);
		commentNumTxt = (TextView) topView.findViewById(R.id.tv_commentNum);
		shareLayout = (LinearLayout)topView.findViewById(R.id.forwardLayout);
		topBgImg.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		ImageButton fullScreenImage = (ImageButton) topView.findViewById(R.id.full_screen_image);
		fullScreenImage.setOnClickListener(this);
		// Settings for HTML passed to loadDataWithBaseURL: JavaScript and DOM storage on, file
		// access off, and a wide viewport with overview mode so wide content fits the screen
		// width.
		WebSettings webSettings = webView.getSettings();  
		   webSettings.setDefaultTextEncodingName("UTF-8");	
		   webView.setInitialScale(39); // 初始化的时候缩放的大小
	       webSettings.setJavaScriptEnabled(true); // 支持js
	       webSettings.setSaveFormData(true); // 设置webview保存表单数据
	       webSettings.setAppCacheEnabled(false);
	       webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
	       webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
	       webSettings.setSupportMultipleWindows(true); // 表示支持多窗口
	       webSettings.setDomStorageEnabled(true); // 启用DOM存储
	       webSettings.setDatabaseEnabled(true); // 启动数据库
	       webSettings.setAllowFileAccess(false); // 不允许访问本地文件
	       webSettings.setSupportZoom(true); // 设定支持缩放
	       webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置排版方式
	       webSettings.setTextSize(WebSettings.TextSize.NORMAL); // 字体大小
	       webSettings.setTextZoom(100);
	       webView.setWebViewClient(new WebViewClient() {  
	            @Override  
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	                // Every link click is taken over because true is always returned: http and
	                // https addresses load in this same WebView, and any other scheme is dropped.
	                if (URLUtil.isNetworkUrl(url)) {
	                    view.loadUrl(url); 
	                }
	                return true;  
	            }

				@Override
				public void onPageFinished(WebView view, String url) {
					 super.onPageFinished(view, url);
					 L.i(TAG, "onPageFinished");
				} 
	        }); 
		   // Runs last because it looks up views inside the topView inflated above.
		   initVideoView();
	}
	private void initVideoView() {
		videoLayout = (LinearLayout) topView.findViewById(R.id.videoLayout);
		coverImage = (ImageView) topView.findViewById(R.id.cover_image);
		stopPlayImage = (ImageButton) topView.findViewById(R.id.cover_stop_play);
		videoView = (PLVideoTextureView) topView.findViewById(R.id.video_texture_view);
		loadingView = (LinearLayout) topView.findViewById(R.id.loading_view);
		fullScreenImage = (ImageButton) topView.findViewById(R.id.full_screen_image);
		// Portrait controller inside the header; stored in mPortraitMC when full screen is
		// entered.
		mediaController = (MediaController) topView.findViewById(R.id.media_controller);
		fullScreenImage.setOnClickListener(this);
		// The player itself shows and hides loadingView while it buffers.
		videoView.setBufferingIndicator(loadingView);
        videoView.setMediaController(mediaController);
        videoView.setDisplayAspectRatio(2);
        // Looping restarts the video at its end instead of stopping.
        videoView.setLooping(true);
        videoView.setOnInfoListener(new PLOnInfoListener() {
			@Override
			public void onInfo(int what, int extra) {
				// On this info code the cover, play button and controller are hidden, leaving only
				// the video.
				if(what == 3){
					coverImage.setVisibility(View.GONE);
					stopPlayImage.setVisibility(View.GONE);
					mediaController.hide();
				}
			}
        	
        });
        coverImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap stops and resets the player, then starts it again from videoUrl, so
				// playback begins from the start.
				stopCurVideoView();
				startCurVideoView();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Returns the player to its idle look: transform reset, playback stopped, buffering view
	 * hidden, cover and play button shown. onDestroy also calls it.
	 */
	public void stopCurVideoView() {
		resetConfig();
        videoView.stopPlayback();
        loadingView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Undoes rotation and mirroring and restores the aspect ratio mode used elsewhere in this
	 * class.
	 */
	private void resetConfig() {
		videoView.setRotation(0.0f);
        videoView.setMirror(false);
        videoView.setDisplayAspectRatio(2);
	}
	/**
	 * Reads the static videoUrl set by the last video-type detail response and shows the buffering
	 * view until the player hides it.
	 */
	public void startCurVideoView() {
		L.i(TAG, "videoUrl = "+videoUrl);
		videoView.setVideoPath(videoUrl);
        videoView.start();
        loadingView.setVisibility(View.VISIBLE);
        stopPlayImage.setVisibility(View.GONE);
	}
	/**
	 * Resumes without setting the path again, unlike startCurVideoView.
	 */
	public void restartCurVideoView() {
		videoView.start();
		stopPlayImage.setVisibility(View.GONE);
	}
	public boolean isCurVideoPlaying() {
		return videoView.isPlaying();
	}
	/**
	 * Pauses in place; the path is kept so restartCurVideoView can resume.
	 */
	public void pauseCurVideoView() {
		videoView.pause();
        loadingView.setVisibility(View.GONE);
	}
	/**
	 * Derives the player format from the static videoUrl: a .mp4 ending gives format 2 and
	 * non-live, .m3u8 gives 1 and non-live, an rtmp: prefix gives 3 and live. An empty or
	 * unmatched address keeps the previous static values. The timeout is 10 * 1000 = 10000, and
	 * log-level is 0 because disableLog is false.
	 */
	public static AVOptions createAVOptions() {
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.endsWith(".mp4")) {
                mVideoFormat = 2;
                mIsLiveStreaming = false;
            } else if (videoUrl.endsWith(".m3u8")) {
                mVideoFormat = 1;
                mIsLiveStreaming = false;
            } else if (videoUrl.startsWith("rtmp:")) {
                mVideoFormat = 3;
                mIsLiveStreaming = true;
            }
        }

        AVOptions options = new AVOptions();

        options.setInteger("timeout", 10 * 1000);
        options.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);
        options.setInteger("mediacodec", 0);
        options.setInteger("prefer-format", mVideoFormat);

        boolean disableLog = false;
        options.setInteger("log-level", disableLog ? 5 : 0);

        return options;
    }
	/**
	 * A null base URL means relative addresses inside the HTML have no server to resolve against.
	 */
	private void setHtmlContent(String webContent) {
        webView.loadDataWithBaseURL(null,webContent, "text/html",  "utf-8", null);
	}
	 private void initShare() {
		// The saved device_IP preference, or WebServiceUrl.BaseUrl when unset, picks which of two
		// share hosts is used; informationid is appended as the token parameter.
		String ip = PreferenceUtils.getPrefString(this, "device_IP",WebServiceUrl.BaseUrl);
		if (ip.contains("beta.recruit.example")) {
			shareUrl = "http://beta.recruit.example/webapp/share-information.html?token="+informationid;
		} else {
			shareUrl = "http://www.recruit.example/webapp/share-information.html?token="+informationid;
		}
		L.i(TAG, "shareUrl : "+ shareUrl);
	 }
	 private void loadCommentList() {
		// A load-more advances the page: from page 1, pageNum becomes 2 and offset (2-1)*10 = 10.
		// A fresh load returns to page 1 and offset 0.
		if (isLoadMore) {
			pageNum = pageNum + 1;
			offset = (pageNum -1) * REQUEST_NUM;
		} else {
			offset = 0;
			pageNum = 1;
		}
		interviewId = XtManager.getInstance().getInterviewId();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("iv_id", interviewId);
		map.put("informationid", informationid);
		map.put("limit", REQUEST_NUM);
		map.put("offset", offset);
		// The reply arrives in onEventMainThread as a GetInformationCommentListResponse or a
		// FailedEvent.
		HttpImpl.getInstance(InformationDetailActivity.this).getInformationCommentList(map, true);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareManager != null) {
			shareManager.onDestroy();
		}
		// Stops the player so it does not keep playing after the activity ends.
		stopCurVideoView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While full screen, Back only asks for portrait and onConfigurationChanged restores
			// the normal layout; otherwise it leaves with results.
			if (mFullScreenGroup.getVisibility() == View.VISIBLE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				backToActivity();
			}
			// Back is always consumed here, so the default handling never runs for it.
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
	/**
	 * Returns the article id, current comment count and browse count with RESULT_OK so the calling
	 * screen can update its entry, then finishes.
	 */
	private void backToActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("id", informationid);
		bundle.putInt("disNum", commentTatal);
		bundle.putInt("browseNum",browseNum);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Marks every item whose id equals commentId as praised and raises its count by one, e.g. 4
	 * praises become 5, then redraws. Each item's getCommentid() must be non-null for the
	 * comparison.
	 */
	private void updateList(String commentId) {
		for (int i = 0; i < mDataList.size(); i++) {
			InfoCommentItem info = mDataList.get(i);
			if (info.getCommentid().equals(commentId)) {
				info.setIspraise(1);
				info.setPraisenum(info.getPraisenum() + 1);
			}
		}
		mAdapter.updateList(mDataList);
	}
	@Override
	public void onEventMainThread(Object result) {
		// hideProgressDialog runs for every event, including ones not handled below.
		super.onEventMainThread(result);
		hideProgressDialog();
		// 获取详情
		if (result instanceof GetInformationDetailResponse) {
			GetInformationDetailResponse response = (GetInformationDetailResponse) result;
			if (response.getCode() == 0) {
				// Shares the counter with the comment-list branch, so the loading view hides once
				// both first responses have succeeded, in either order.
				requestSucNum++;
				if (requestSucNum >= 2) {
					mLoadingView.setVisibility(View.GONE);
				}
				// Type 1 shows the banner image and HTML body; any other type shows the video
				// block and title text instead.
				int type = response.getType();
				if (type == 1) {   //图文
					topBgImg.setVisibility(View.VISIBLE);
					videoLayout.setVisibility(View.GONE);
					titleText.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
					GlideUtils.setGlideImage(this, response.getTitleimg(),R.drawable.info_banner_bg, topBgImg);
					setHtmlContent(response.getContenttext());
				}else{
					titleText.setVisibility(View.VISIBLE);
					videoLayout.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					// videoUrl must be set before createAVOptions, which reads it to pick the
					// format.
					videoUrl = response.getVideourl();
					videoView.setAVOptions(createAVOptions());
					GlideUtils.setGlideImage(this, response.getTitleimg(),R.drawable.info_banner_bg, coverImage);
				}
				title = response.getTitle();
				titleBar.setTitle(title);
				// Stored statically for backToActivity to return.
				browseNum = response.getBrowsenum();
				commentTatal = response.getDisnum();
				setTitle(titleText,response.getTitle());
				dateTimeTxt.setText(response.getAdddatetime());
				bowseNumTxt.setText(String.valueOf((response.getBrowsenum())));
				commentNumTxt.setText(String.valueOf(commentTatal));
				writerTxt.setText("作者：" + response.getUsername());
			}
		}

		// 获取评论列表回调
		if (result instanceof GetInformationCommentListResponse) {
			GetInformationCommentListResponse response = (GetInformationCommentListResponse) result;
			if (response.getCode() == 0) {
				requestSucNum++;
				if(requestSucNum >= 2){
					mLoadingView.setVisibility(View.GONE);
				}
				// A fresh load replaces the list; a load-more appends the new page.
				if (!isLoadMore) {
					mDataList.clear();
				}
				ArrayList<InfoCommentItem> tempList = response.getList();
				if (tempList != null) {
					// An empty page turns further loading off; a non-empty page keeps it on.
					if (tempList.isEmpty()) {
						hasMoreData = false;
					} else {
						for (int i = 0; i < tempList.size(); i++) {
							mDataList.add(tempList.get(i));
						}
						if (tempList.size() <= REQUEST_NUM) {
							hasMoreData = true;
						} else {
							hasMoreData = true;
						}
					}
				}
				mAdapter.updateList(mDataList);
			}
			// Footer loading is ended even when the code is not 0, so the list does not stay in
			// its loading state.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}

		if (result instanceof AddInformationCommentResponse) {
			AddInformationCommentResponse addInformationCommentResponse = (AddInformationCommentResponse) result;
			if (addInformationCommentResponse.getCode() == 0) {
				// The next send is a top-level comment again until comment() picks another target.
				isCommentInfo = true;
				if (inputPopwindow != null) {
					if (inputPopwindow.isShowing()) {
						inputPopwindow.dismiss();
					}
				}
				L.i(TAG, "commentId = " + addInformationCommentResponse.getCommentid());
				T.showShort("发布评论成功！");
				// Counted locally so the header updates at once; the first page is then reloaded
				// so the new comment shows.
				commentTatal++;;
				commentNumTxt.setText(""+commentTatal);
				isLoadMore = false;
				loadCommentList();
			} else if (addInformationCommentResponse.getCode() == -2) {
				T.showShort("发布评论失败！");
			} else {
				T.showShort("发布评论失败！");
			}
		}

		if (result instanceof PraiseCommentResponse) {
			PraiseCommentResponse praiseCommentResponse = (PraiseCommentResponse) result;
			if (praiseCommentResponse.getCode() == 0) {
				T.showShort("点赞成功！");
				// commentId is whatever praise() or comment() stored last, read when the reply
				// comes back.
				updateList(commentId);
			} else if (praiseCommentResponse.getCode() == -2) {
				T.showShort("您已点赞！");
			} else {
				T.showShort("点赞失败！");
			}
		}

		if (result instanceof FailedEvent) {

			FailedEvent response = (FailedEvent) result;
			// Type codes identify the failed request; the toasts match detail, praise, comment and
			// comment list, and only the comment-list case also ends footer loading.
			switch (response.getType()) {
			case 226:

				T.showShort("获取详情异常");
				break;
			case 227:

				T.showShort("点赞异常");
				break;
			case 228:

				T.showShort("评论异常");
				break;
			case 229:

				T.showShort("获取评论列表异常");
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
				break;
			}
		}
	}
	/** 显示并弹出PopWindow */
	private void showPopWindow(View view, String ivNum) {
		// The bottom bar hides while the popup is open and comes back in the dismiss listener,
		// which also sets window alpha back to 1.
		bottomLayout.setVisibility(View.GONE);
		// ivNum is passed on to the popup: an empty string from the bottom bar, the item's name
		// from comment().
		inputPopwindow = new InputEditPopWindow(this, ivNum);
		inputPopwindow.showPopupWindow(view);
		inputPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = InformationDetailActivity.this.getWindow().getAttributes();
				params.alpha = 1f;
				InformationDetailActivity.this.getWindow().setAttributes(params);
				bottomLayout.setVisibility(View.VISIBLE);
			}
		});
		inputPopwindow.setOnSendCommentListener(new InputEditPopWindow.OnSendCommentListener() {
			@Override
			public void sendComment(String content) {

				saveComment(content);
			}
		});
		popupInputMethodWindow();
	}

	private void popupInputMethodWindow() {

		Handler handler = new Handler();
		// Posting with zero delay runs the toggle on a later pass of the main loop, after
		// showPopupWindow has returned.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showHideKeyboard();
			}
		}, 0);
	}

	/** 显示或隐藏输入法 */
	private void showHideKeyboard() {
		// toggleSoftInput flips the keyboard state, so the same call opens it when the popup
		// appears and closes it before a comment is sent.
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void saveComment(String content) {

		String comment_content = content;
		// Empty text and text with emoji are refused with a toast and nothing is sent.
		if (TextUtils.isEmpty(comment_content)) {
			T.showShort("评论内容不能为空");
		} else {
			if (RegularExpressionUtils.containsEmoji(comment_content)) {
				T.showShort("评论内容" + (getResources().getString(R.string.emoji_error_info)));
			} else {
				showHideKeyboard();
				interviewId = XtManager.getInstance().getInterviewId();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("iv_id", interviewId);
				map.put("content", comment_content);
				// parentcommentid is empty for a top-level comment; a reply overwrites it with
				// commentId.
				map.put("parentcommentid", "");
				map.put("informationid", informationid);
				if (isCommentInfo) {
					map.put("informationid", informationid);
					HttpImpl.getInstance(this).addInformationComment(map, true);
				} else {

					map.put("parentcommentid", commentId);
					HttpImpl.getInstance(this).addInformationComment(map, true);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The bottom bar always opens a top-level comment.
		case R.id.bottomLayout://评论
			isCommentInfo = true;
			showPopWindow(bottomLayout, "");
			break;
		case R.id.leftLayout:
			backToActivity();
			break;
		case R.id.back_image_btn: //横屏返回按钮
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case R.id.forwardLayout://分享
			// Created on the first share tap with the share address and current title, then
			// reused; onDestroy releases it.
			if (shareManager == null) {
				shareManager = new ShareManager(this);
				shareManager.initUMWeb("示例应用", shareUrl, "", title);
			}
			shareManager.show();
			break;
		case R.id.full_screen_image: //全屏显示
			// Records the player and its portrait controller before the orientation request so
			// onConfigurationChanged has views to move.
			mCurVideoView = videoView;
			mPortraitMC = mediaController;
			if (mFullScreenGroup.getVisibility() != View.VISIBLE) {
				//竖屏全屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				//横屏缩小
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any orientation other than portrait is treated as landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			onPortraitChanged();
	    } else {
	    	onLandscapeChanged();
	    }
	}
	/**横屏时全屏显示*/
	private void onLandscapeChanged() {
		// Does nothing until the full screen button has set mCurVideoView.
		if (mCurVideoView != null) {
			
			ViewGroup parent = (ViewGroup) mCurVideoView.getParent();
			// Clears every child of the player's parent and keeps that parent in mCurViewHolder so
			// portrait mode can put the player back.
			parent.removeAllViews();
			
			// Show video in fullscreen mode
			mPullListView.setVisibility(View.GONE);
			topView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);
			fullScreenLayout.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.VISIBLE);
			mCurViewHolder = parent;
	        
			FrameLayout.LayoutParams fullscreenLP = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			fullscreenLP.gravity = Gravity.CENTER;
			mFullScreenGroup.addView(mCurVideoView, fullscreenLP);
			mFullScreenGroup.setVisibility(View.VISIBLE);
			
			mCurVideoView.setDisplayAspectRatio(2);
			// The landscape controller takes over while full screen.
			mCurVideoView.setMediaController(mLandscapeMC);
		}
	}
	/**竖屏时退出全屏显示*/
	private void onPortraitChanged() {
		if (mCurVideoView != null) {
			mFullScreenGroup.setVisibility(View.GONE);
			// Removing the player from the full screen frame first lets it join its old parent
			// again, since a view that still has a parent cannot be added elsewhere.
			mFullScreenGroup.removeAllViews();
			
			mPullListView.setVisibility(View.VISIBLE);
			topView.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
			fullScreenLayout.setVisibility(View.GONE);
			
			mCurVideoView.setDisplayAspectRatio(2);
			// The second argument is taken as a child index; MATCH_PARENT is -1, which appends the
			// player at the end of its old parent.
			mCurViewHolder.addView(mCurVideoView, FrameLayout.LayoutParams.MATCH_PARENT);
			mCurVideoView.setMediaController(mPortraitMC);
			mPortraitMC.setAnchorView(mCurVideoView);
		} 
	}
	@Override
	public void praise(int position) {
		if (isLogin()) {
			interviewId = XtManager.getInstance().getInterviewId();
			// The id is kept in commentId so the success reply can find the item to update.
			if (mDataList != null && mDataList.size() > 0) {
				commentId = mDataList.get(position).getCommentid();
				HttpImpl.getInstance(getApplicationContext()).praiseComment(interviewId, commentId, true);
			}
		}
	}

	@Override
	public void comment(int position) {
		// Makes the next send a reply to this item's comment.
		isCommentInfo = false;
		if (mDataList != null && mDataList.size() > 0) {
			InfoCommentItem mCommentItem = mDataList.get(position);
			commentId = mCommentItem.getCommentid();
			String iv_name = mCommentItem.getIv_name();
			showPopWindow(bottomLayout, iv_name);
		}
	}

}
