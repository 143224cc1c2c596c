/*
 * Shows the detail screen for one live item: the id, title, text and video URL come from the
 * launching Intent, the video plays inline or in VideoPlayerActivity, and the item's comments are
 * listed, paged and posted. Requests go out through the HttpImpl singleton, and their results come
 * back as events in onEventMainThread, which refills mDataList, stores the paging cursor marktime
 * and sets the state of the "more" button. onCreate must run initView before addListener and
 * initData, because both use the views it looks up. initData registers the share platforms and
 * fills mPlatformsMap before the share popup can post anything through mController.
 */
package com.ixneza.activity;

import com.ixneza.ui.login.LoginActivity;
import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.ixneza.activity_new.UserinfoActivity;
import com.ixneza.adpter.DiscussAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.ijkplayer.VideoPlayerActivity;
import com.ixneza.protocol.response.AppraiseliveResponse;
import com.ixneza.protocol.response.DiscoveryItem;
import com.ixneza.protocol.response.Discuss;
import com.ixneza.classes.DiscussItem;
import com.ixneza.protocol.response.RoadshowdiscussResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.HVScrollView;
import com.ixneza.widget.MyListView;
import com.xtshared.xtmsgshared.SharedGridViewAdapter;
import com.xtshared.xtmsgshared.Shared_GridInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;

public class FindLiveDetail extends BaseActivity {
	private final String TAG = "FindLiveDetail";
	private AppService mAppService = null;
	private TextView title, contentTxt;
	private DiscoveryItem item;
	private MediaController mMediaController;
	private VideoView mVideoView;
	private ImageView video_bg;
	private Button play, download_manage, moreComment, send;
	private ImageView fullScreen, playVideo;
	private View mBufferingIndicator;
	private ProgressBar mProgressBar;
	private String mVideoPath;
	private MyListView listView;
	private DiscussAdapter adapter;
	private ArrayList<Discuss> mDataList = new ArrayList<Discuss>();
	/**
	 * Page size for every comment request; a reply holding exactly this many items is taken to
	 * mean another page may exist.
	 */
	private int REQUEST_NUM = 10;
	private RelativeLayout moreBtn;
	private Intent intent = null;
	private HVScrollView mScrollView;
	private ProgressBar MoreProgressBar;
	private EditText commentEdit;
	/**
	 * True when the application holds a non-empty user id at creation or on return to this
	 * screen; loading and posting comments depend on it.
	 */
	private boolean isLogin = false;
	/**
	 * Stays false until the first successful list reply. That reply clears mDataList once, and
	 * every later reply appends to it.
	 */
	private boolean isLoadMore = false;
	/**
	 * Set from the size of the latest reply and drives the label and enabled state of the "more"
	 * button.
	 */
	private boolean hasMoreData = false;
	private ArrayList<DiscussItem> mDataList2 = new ArrayList<DiscussItem>();
	String shareTitle = "", shareContent = "", shareWeb = "";
	/**
	 * marktime is the paging cursor from the last successful list reply; sending "" asks for the
	 * first page.
	 */
	String userid = "", id = "", marktime = "";
	String commentStr = "";
	/**
	 * Toggled by the inline play button; true while this screen started playback and has not
	 * stopped it.
	 */
	private boolean isPlay = false;
	private PopupWindow popupWindow;
	private View popview;
	private Button shared_cancelBtn;
	private GridView shared_gridview;
	private SharedGridViewAdapter m_adapter;
	/**
	 * The share service that setShareContent loads with per-platform content and that postShare
	 * later sends through.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Keys must match the entries of Shared_GridInfo.list_shared_title, because the share grid
	 * looks a platform up by its tapped title; a title with no key yields a null platform.
	 */
	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views, listeners and the first comment request are set up on every creation,
		// including a recreated instance.
		userid = XtApplication.getInstance().getUserid();
		if (TextUtils.isEmpty(userid)) {
			isLogin = false;
		} else {
			isLogin = true;
		}

		// The layout must be set before initView, since every findViewById there reads from it.
		setContentView(R.layout.find_live_detail);
		initView();
		addListener();
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only a user who was logged out is checked again, for example on return from the
		// LoginActivity that the send button opens. If a user id is now present and the live id is
		// known, the first page of comments is requested with an empty cursor; a user who was
		// already logged in is not reloaded here.
		if (!isLogin) {
			userid = XtApplication.getInstance().getUserid();
			isLogin = !TextUtils.isEmpty(userid);
			if (isLogin && !TextUtils.isEmpty(id)) {
				HttpImpl.getInstance(getApplicationContext()).getroadshowdiscuss(
						userid, id, REQUEST_NUM, "", true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void initView() {
		video_bg = (ImageView) findViewById(R.id.video_bg);
		MoreProgressBar = (ProgressBar) findViewById(R.id.MoreProgressBar);
		moreComment = (Button) findViewById(R.id.moreComment);
		moreBtn = (RelativeLayout) findViewById(R.id.moreBtn);
		contentTxt = (TextView) findViewById(R.id.contentTxt);
		fullScreen = (ImageView) findViewById(R.id.fullScreen);
		playVideo = (ImageView) findViewById(R.id.playVideo);
		title = (TextView) findViewById(R.id.title);
		// Placeholder title; initData replaces it whenever the Intent carries extras.
		title.setText("直播标题");
		listView = (MyListView) findViewById(R.id.commentListView);
		// The adapter is built on mDataList, and every later change to that list is passed on
		// through updataList.
		adapter = new DiscussAdapter(getApplicationContext(), mDataList);
		listView.setAdapter(adapter);
		send = (Button) findViewById(R.id.send);
		download_manage = (Button) findViewById(R.id.download_manage);
		// The share button starts hidden; its click listener is the only path to the share popup.
		download_manage.setVisibility(View.GONE);
		download_manage.setBackgroundResource(R.drawable.ic_settings_share);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mBufferingIndicator = findViewById(R.id.buffering_indicator);
		mBufferingIndicator.setVisibility(View.GONE);
		mMediaController = new MediaController(this);
		// The video view shows and hides this indicator itself while buffering; the play handler
		// only sets its starting visibility.
		mVideoView.setMediaBufferingIndicator(mBufferingIndicator);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
	}

	void initData() {
		// The share fields are still empty here, so setShareContent falls back to the string
		// resources for every platform.
		configPlatforms();
		setShareContent(shareTitle, shareContent, shareWeb);
		initPlatformMap();
		// 获取视频地址
		mVideoPath = "";
		if (getIntent().getExtras() != null) {
			// id stays null if the extra is missing; every request path checks it before use.
			id = getIntent().getStringExtra("id");// 直播id

			// 获取标题
			String titleStr = getIntent().getStringExtra("title");
			title.setText(titleStr);

			// 获取内容
			String ContentStr = getIntent().getStringExtra("content");

			// 获取视频地址
			String urlStr = getIntent().getStringExtra("url");

			if (!TextUtils.isEmpty(ContentStr)) {
				// Empty content hides the text view rather than showing a blank block.
				contentTxt.setText("\t\t" + ContentStr);
			} else {
				contentTxt.setVisibility(View.GONE);
			}

			if (!(TextUtils.isEmpty(urlStr))) {
				mVideoPath = urlStr;
			}
		}

		// 加载评论
		if (isLogin && !TextUtils.isEmpty(id)) {
			HttpImpl.getInstance(getApplicationContext()).getroadshowdiscuss(
					userid, id, REQUEST_NUM, "", true);
		}

	}

	void addListener() {

		moreComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MoreProgressBar.setVisibility(View.VISIBLE);
				moreComment.setText("正在加载中");

				// Fewer held comments than a full page means the list is already complete, so no
				// request is sent. For example, with 7 comments the button reads "all loaded" and
				// is disabled. With 10 or more, the next page is requested from marktime, and the
				// reply resets the button. If the cursor is empty or the user is logged out,
				// nothing is sent and the loading label remains.
				if (mDataList.size() < REQUEST_NUM) {
					MoreProgressBar.setVisibility(View.GONE);
					moreComment.setText("已加载全部");
					moreComment.setEnabled(false);
				} else {
					if (id != null && !marktime.equals("") && isLogin) {
						HttpImpl.getInstance(getApplicationContext())
								.getroadshowdiscuss(userid, id, REQUEST_NUM,
										marktime, true);
					}
				}

			}

		});

		fullScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The path goes to the full-screen player under the "videoPath" extra; an empty
				// path only shows a toast.
				if (!mVideoPath.equals("") && mVideoPath != null) {
					Intent intent = new Intent().setClass(
							FindLiveDetail.this, VideoPlayerActivity.class);
					intent.putExtra("videoPath", mVideoPath);
					startActivity(intent);
				} else {
					T.showShort("url不能为空！");
				}
			}
		});

		playVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first tap hides the background image, sets the path and starts playback with
				// the buffering indicator. The next tap stops playback completely, so a later tap
				// restarts from setVideoPath rather than resuming.
				if (!mVideoPath.equals("") && mVideoPath != null) {
					video_bg.setVisibility(View.GONE);
					if (!isPlay) {
						mBufferingIndicator.setVisibility(View.VISIBLE);
						isPlay = true;
						mVideoView.setVideoPath(mVideoPath);
						mVideoView.requestFocus();
						mVideoView.start();
						playVideo.setImageResource(R.drawable.yellow_pause);
					} else {
						mBufferingIndicator.setVisibility(View.GONE);
						isPlay = false;
						mVideoView.stopPlayback();
						playVideo.setImageResource(R.drawable.yellow_play);
					}
				} else {
					T.showShort("url获取失败！");
				}

			}
		});

		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		// 添加评论
		send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commentStr = commentEdit.getText().toString();
				// Checks run in a fixed order. Empty text only shows a toast. A logged-out user is
				// sent to LoginActivity, and onRestart rechecks on return. With an empty id
				// nothing is posted. A successful post is handled by the AppraiseliveResponse
				// branch.
				if (id != null && userid != null) {
					if (TextUtils.isEmpty(commentStr)) {
						T.showShort(getApplicationContext(), "评论内容不能为空");
					} else {
						if (!isLogin) {
							T.showShort(getApplicationContext(), "请先登录!");
							intent = new Intent();
							intent.setClass(FindLiveDetail.this,
									LoginActivity.class);
							startActivity(intent);
						} else {
							if (!TextUtils.isEmpty(id)) {
								hideKeyBoard(v);
								HttpImpl.getInstance(getApplicationContext())
										.appraiselive(userid, id, commentStr,
												true);
							} else {
								hideKeyBoard(v);
								T.showShort("对不起会员才可评论！");
							}
						}
					}

				}

			}
		});

		download_manage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new popup is built only when none exists or the old one is hidden, so taps
				// cannot stack several popups.
				if ((popupWindow == null)
						|| (popupWindow != null && !popupWindow.isShowing())) {
					showPopWindow(download_manage);
				}

			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				intent = new Intent(getApplicationContext(),
						UserinfoActivity.class);
				// The tapped comment's id is passed as a string with a "find" flag; when the list
				// is empty the profile screen starts with no extras.
				if (mDataList != null && mDataList.size() > 0) {
					intent.putExtra("id", mDataList.get(index).getId() + "");
					intent.putExtra("find", true);
				}
				startActivity(intent);

			}
		});
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// 直播评论
		if (event instanceof RoadshowdiscussResponse) {
			RoadshowdiscussResponse mResponse = (RoadshowdiscussResponse) event;
			if (mResponse.getCode() == 0) {
				// Saved so that the next "more" tap continues from where this page ended.
				marktime = mResponse.getMarktime();
				L.i(TAG, "GetDiscussResponse_Success");
				// 列表
				moreBtn.setVisibility(View.VISIBLE);
				ArrayList<Discuss> list = mResponse
						.getList();

				// An empty page disables the button at once; the hasMoreData check below reaches
				// the same state.
				if (list.size() == 0) {
					moreComment.setText("已加载全部");
					moreComment.setEnabled(false);
				}

				// The first reply replaces whatever the list held, and later replies are appended
				// below it.
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}
				// For example, 10 items give "more comments" with the button enabled, while 6 give
				// "all loaded" with it disabled.
				if (list != null && list.size() == REQUEST_NUM) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}

				if (hasMoreData) {
					MoreProgressBar.setVisibility(View.GONE);
					moreComment.setText("更多评论");
					moreComment.setEnabled(true);
				} else {
					MoreProgressBar.setVisibility(View.GONE);
					moreComment.setText("已加载全部");
					moreComment.setEnabled(false);
				}

				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}

				adapter.updataList(mDataList);

			}
		}

		// 评论
		if (event instanceof AppraiseliveResponse) {
			AppraiseliveResponse mResponse = (AppraiseliveResponse) event;
			if (mResponse.getCode() == 0) {
				L.i(TAG, "APPRAISE_ROAD_SHOW_Success");
				// After a successful post the list is emptied and the first page is fetched again.
				// Because isLoadMore is already true, that reply appends to the now-empty list,
				// which amounts to a full refresh. Code 1 shows a failure toast, and any other
				// code is ignored.
				mDataList.clear();
				commentEdit.setText("");
				HttpImpl.getInstance(getApplicationContext()).getroadshowdiscuss(
						userid, id, REQUEST_NUM, "", true);

				T.showShort("评论成功!");
			} else if (mResponse.getCode() == 1) {
				L.i(TAG, "APPRAISE_ROAD_SHOW_Fail");
				T.showShort("评论失败或无权限!");
			}
		}

		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			// Only type 64, the comment list, and type 71 show a toast; every other failure type
			// is ignored here.
			switch (type) {
			case 64:// 视频评论列表
				L.i(TAG, "getGetDiscuss_Fail");
				T.showShort(getApplicationContext(), "获取评论列表失败！");
				break;

			case 71:
				L.i(TAG, "APPRAISE_ROAD_SHOW_Fail");
				T.showShort(getApplicationContext(), "评论失败！");
				break;

			default:
				break;

			}
		}
	}

	// 设置分享的内容
	private void setShareContent(String shareTitle, String shareContent,
			String shareWeb) {

		// Builds share content for five platforms from the same three fields. Each empty field
		// falls back to a resource: the shareTitle string for the title, shareContent_url for the
		// text and shareWeb for the link. All of them share the logo image. Each content object is
		// handed to mController in turn.
		UMImage mediamge = new UMImage(this, R.drawable.logo);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		if (TextUtils.isEmpty(shareTitle) || shareTitle.equals("")) {
			weixinContent.setTitle(getResources().getString(R.string.shareTitle));
		} else {
			weixinContent.setTitle(shareTitle);
		}

		if (TextUtils.isEmpty(shareContent) || shareContent.equals("")) {
			weixinContent.setShareContent(getResources().getString(
					R.string.shareContent_url));
		} else {
			weixinContent.setShareContent(shareContent);
		}

		if (TextUtils.isEmpty(shareWeb) || shareWeb.equals("")) {
			weixinContent
					.setTargetUrl(getResources().getString(R.string.shareWeb));
		} else {
			weixinContent.setTargetUrl(shareWeb);
		}

		weixinContent.setShareMedia(mediamge);
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		if (TextUtils.isEmpty(shareTitle) || shareTitle.equals("")) {
			circleMedia.setTitle(getResources().getString(R.string.shareTitle));
		} else {
			circleMedia.setTitle(shareTitle);
		}

		if (TextUtils.isEmpty(shareContent) || shareContent.equals("")) {
			circleMedia.setShareContent(getResources().getString(
					R.string.shareContent_url));
		} else {
			circleMedia.setShareContent(shareContent);
		}

		if (TextUtils.isEmpty(shareWeb) || shareWeb.equals("")) {
			circleMedia.setTargetUrl(getResources()
					.getString(R.string.shareWeb));
		} else {
			circleMedia.setTargetUrl(shareWeb);
		}

		circleMedia.setShareMedia(mediamge);
		mController.setShareMedia(circleMedia);

		QQShareContent qqShareContent = new QQShareContent();
		if (TextUtils.isEmpty(shareTitle) || shareTitle.equals("")) {
			qqShareContent.setTitle(getResources().getString(R.string.shareTitle));
		} else {
			qqShareContent.setTitle(shareTitle);
		}

		if (TextUtils.isEmpty(shareContent) || shareContent.equals("")) {
			qqShareContent.setShareContent(getResources().getString(
					R.string.shareContent_url));
		} else {
			qqShareContent.setShareContent(shareContent);
		}

		if (TextUtils.isEmpty(shareWeb) || shareWeb.equals("")) {
			qqShareContent
					.setTargetUrl(getResources().getString(R.string.shareWeb));
		} else {
			qqShareContent.setTargetUrl(shareWeb);
		}

		qqShareContent.setShareMedia(mediamge);
		mController.setShareMedia(qqShareContent);

		QZoneShareContent qzone = new QZoneShareContent();
		if (TextUtils.isEmpty(shareTitle) || shareTitle.equals("")) {
			qzone.setTitle(getResources().getString(R.string.shareTitle));
		} else {
			qzone.setTitle(shareTitle);
		}

		if (TextUtils.isEmpty(shareContent) || shareContent.equals("")) {
			qzone.setShareContent(getResources().getString(
					R.string.shareContent_url));
		} else {
			qzone.setShareContent(shareContent);
		}

		if (TextUtils.isEmpty(shareWeb) || shareWeb.equals("")) {
			qzone.setTargetUrl(getResources().getString(R.string.shareWeb));
		} else {
			qzone.setTargetUrl(shareWeb);
		}

		qzone.setShareImage(mediamge);
		mController.setShareMedia(qzone);

		SmsShareContent sms = new SmsShareContent();
		// The SMS text depends only on whether a link exists: with one it is the content, a space
		// and then the link; without one it is the shareContent_url resource.
		if (TextUtils.isEmpty(shareWeb) || shareWeb.equals("")) {
			sms.setShareContent(getResources().getString(
					R.string.shareContent_url));
		} else {
			sms.setShareContent(shareContent + " " + shareWeb);
		}

		mController.setShareMedia(sms);
	}

	/**
	 * The QQ, QZone, SMS and WeChat handlers must be registered with the social SDK before
	 * postShare can send to those platforms.
	 */
	private void configPlatforms() {
		// 添加QQ、QZone平台
		addQQQZonePlatform();
		addSMS();
		addWXPlatform();
	}

	// 添加短信平台
	private void addSMS() {
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	// 添加QQ、QZone平台
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持，并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		// The QQ handler's default link is the shareWeb resource, the same fallback
		// setShareContent uses.
		qqSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间支持，并且设置QQ空间分享内容的target url
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qZoneSsoHandler.addToSocialSDK();
	}

	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID";
		String appKey = "YOUR_WX_APP_SECRET";

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appKey);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appKey);
		// A second WeChat handler with setToCircle(true) registers the moments target beside the
		// friend target.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * A fresh popup view is inflated and bound on each call. Binding dims the window to 0.7 alpha,
	 * and the dismiss listener below restores it to 1.0. The popup spans the full width and is
	 * anchored at the bottom of the given view.
	 */
	private void showPopWindow(View view) {
		popview = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.pop_sharedboard, null);
		bindPopView();
		popupWindow = new PopupWindow(popview,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// 消失
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);

			}
		});
	}

	private void bindPopView() {
		shared_cancelBtn = (Button) popview.findViewById(R.id.shared_cancelBtn);
		shared_gridview = (GridView) popview.findViewById(R.id.shared_gridview);
		shared_cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ((popupWindow != null && popupWindow.isShowing())) {
					popupWindow.dismiss();
				}
				// Dropping the reference means the next share tap builds a new popup.
				popupWindow = null;
			}
		});
		WindowManager wm = getWindowManager();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		// Each grid column gets a third of the display width; for example, 1080 pixels gives
		// columns 360 pixels wide.
		int width = wm.getDefaultDisplay().getWidth();
		int itemWidth = width / 3;
		shared_gridview.setColumnWidth(itemWidth);
		m_adapter = new SharedGridViewAdapter(
				FindLiveDetail.this, Shared_GridInfo.list_shared_img,
				Shared_GridInfo.list_shared_title);
		shared_gridview.setAdapter(m_adapter);
		shared_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped position picks a title, and the title picks the platform from
				// mPlatformsMap.
				SHARE_MEDIA platform = mPlatformsMap
						.get(Shared_GridInfo.list_shared_title[arg2]);

				// 设置分享
				mController.postShare(FindLiveDetail.this, platform,
						mShareListener);
			}
		});
	}

	/**
	 * 初始化Map
	 */
	private void initPlatformMap() {
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("短信", SHARE_MEDIA.SMS);
		mPlatformsMap.put("QQ好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);

	}

	// 分享回调监听
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// The popup is closed after every share result, whatever the status code, and the
			// reference is dropped so the next tap rebuilds it.
			if ((popupWindow != null && popupWindow.isShowing())) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}

	};
}
