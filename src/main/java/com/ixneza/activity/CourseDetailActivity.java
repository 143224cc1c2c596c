/*
 * Shows a course detail screen with a list of lessons, a teacher introduction and a share menu.
 * onCreate runs initView before initData, because initData writes the incoming title into the
 * header view. initData sends a request for the course, and the result returns later through
 * onEventMainThread as a WclassdiscussResponse, which fills the teacher fields and appends lessons
 * to mDataList, the list that CourseDetailAdapter displays. The share button rebuilds the share
 * content for each platform on the Umeng controller, then opens a bottom popup grid. Tapping a
 * grid cell looks up the platform through mPlatformsMap by the cell's title and posts the share.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.ixneza.adpter.CourseDetailAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.LiveSequel;
import com.ixneza.network.protocol.response.WclassdiscussResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.RoundImageView;
import com.xtshared.xtmsgshared.SharedGridViewAdapter;
import com.xtshared.xtmsgshared.Shared_GridInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程详情页面
 * 
 */
public class CourseDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title;
	
	private ImageView fullScreen, playVideo;
	
	private RelativeLayout video_bg;
	
	private TextView tvSelectedItem = null;
	
	private RelativeLayout rlHeader = null;
	
	/**
	 * Half the screen width in pixels, set by initSelectItem; it is both the highlight label's
	 * width and the distance the label slides per tab.
	 */
	private int offset = 0;
	
	/**
	 * Index of the tab shown now: 0 for the lesson list, 1 for the teacher text; it also indexes
	 * titleStr.
	 */
	private int currIndex = 0;
	
	private String[] titleStr = { "微课堂列表", "老师介绍" };
	
	private TextView firstIndex, secondIndex;
	
	private ScrollView myScollView;
	
	private LinearLayout courselistLy;
	
	private TextView teacherLy;

	private CourseDetailAdapter mAdapter = null;

	private MyListView courseListview;

	private int REQUEST_NUM = 10;

	private Intent intent = null;

	/**
	 * True when a non-empty user id was found in onCreate.
	 */
	private boolean isLogin = false;
	
	private String userid = "";
	
	/**
	 * These stay empty, so the first setShareContent call in initData takes every value from
	 * string resources.
	 */
	private String shareTitle = "", shareContent = "", shareWeb = "",
			mVideoPath = "" ,id = "";

	private RoundImageView photoImg;
	
	private TextView nameTV;
	
	private TextView companynameTV;

	private TextView coursenum;

	/**
	 * The same list instance is handed to the adapter in initView, and each successful response
	 * adds to it.
	 */
	private ArrayList<LiveSequel> mDataList = new ArrayList<LiveSequel>();
	
	/**
	 * Course title from the launching Intent; it is shown in the header and reused as the share
	 * title and text.
	 */
	private String mtitle = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_coursedetail);
		userid = XtApplication.getInstance().getUserid();
		// TextUtils.isEmpty also covers null, so a missing user id counts as not logged in.
		if ("".equals(userid) || TextUtils.isEmpty(userid)) {
			isLogin = false;
		} else {
			isLogin = true;
		}
		// Views must exist before initData runs, since initData calls title.setText.
		initView();
		initData();
	}

	/**
	 *初始化控件
	 */
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		title = (TextView) findViewById(R.id.title);
		title.setText("一见微课堂");

		shareBtn = (Button) findViewById(R.id.rightBtn);
		shareBtn.setBackgroundResource(R.drawable.icon_share_black);
		shareBtn.setVisibility(View.VISIBLE);
		shareBtn.setOnClickListener(this);
		
		video_bg = (RelativeLayout) findViewById(R.id.video_bg);
		
		fullScreen = (ImageView) findViewById(R.id.fullScreen);
		playVideo = (ImageView) findViewById(R.id.playVideo);
		playVideo.setOnClickListener(this);
		
		// Adds the sliding highlight label to the tab bar before the two tab labels get their text
		// and click handlers.
		initSelectItem();
		
		firstIndex = (TextView) findViewById(R.id.firstIndex);
		firstIndex.setText(titleStr[0]);
		firstIndex.setOnClickListener(this);
		
		secondIndex = (TextView) findViewById(R.id.secondIndex);
		secondIndex.setText(titleStr[1]);
		secondIndex.setOnClickListener(this);
		
		courselistLy = (LinearLayout) findViewById(R.id.courselistLy);
		
		teacherLy = (TextView) findViewById(R.id.teacherLy);
		
		// The screen opens on tab 0, which matches currIndex starting at 0.
		courselistLy.setVisibility(View.VISIBLE);
		teacherLy.setVisibility(View.GONE);
		
		photoImg = (RoundImageView) findViewById(R.id.photoImg);
		
		nameTV = (TextView) findViewById(R.id.nameTV);
		
		companynameTV = (TextView) findViewById(R.id.companynameTV);
		
		coursenum = (TextView) findViewById(R.id.coursenum);

		myScollView = (ScrollView) findViewById(R.id.myScollView);
		
		courseListview = (MyListView) findViewById(R.id.courseListview);

		mAdapter = new CourseDetailAdapter(CourseDetailActivity.this,
				mDataList);
		courseListview.setAdapter(mAdapter);
		courseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The row position indexes mDataList directly, so the adapter's rows must stay in
				// the list's order; the chosen lesson's liveurl goes to VideoActivity under the
				// "url" key.
				if (null != mDataList ) {
					
					String path = mDataList.get(position).getLiveurl();
					
					Intent intent = new Intent(CourseDetailActivity.this,VideoActivity.class);
					intent.putExtra("url", path);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 *初始化数据
	 */
	@SuppressLint("NewApi")
	public void initData() {
		// Registers the platform handlers first, then sets default share content, then builds the
		// title-to-platform map that the share grid depends on.
		configPlatforms();
		// 设置分享内容
		setShareContent(shareTitle, shareContent, shareWeb);
		initPlatformMap();
		// Missing keys default to empty strings, so id stays empty when no "id" extra was passed.
		if (this.getIntent().getExtras() != null) {
			id = this.getIntent().getExtras().getString("id", "");
			mtitle = this.getIntent().getExtras().getString("title", "");
			title.setText(mtitle);
			mVideoPath = this.getIntent().getExtras().getString("url", "");
		}
		// The request is sent only when an id is known; with no id the screen keeps its empty list
		// and default text.
		if (!TextUtils.isEmpty(id)) {
			HttpImpl.getInstance(getApplicationContext()).getwclassdiscuss(userid, id, true);
		}
	}

	/**
	 * 初始化顶部切换栏的长度和位置
	 */
	private void initSelectItem() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int getWidth;
		getWidth = wm.getDefaultDisplay().getWidth();
		// Example: a 1080 px wide display gives an offset of 540, so the label covers exactly one
		// of the two tab halves.
		offset = getWidth / 2;
		int height = getResources().getDimensionPixelSize(
				R.dimen.widget_size_30);

		tvSelectedItem = new TextView(this);
		tvSelectedItem.setText(titleStr[0]);
		tvSelectedItem.setTextColor(getResources().getColor(R.color.white));
		tvSelectedItem.setTextAppearance(this, R.style.newheader_title_style);
		tvSelectedItem.setGravity(Gravity.CENTER);
		tvSelectedItem.setWidth(offset);
		tvSelectedItem.setHeight(height);
		tvSelectedItem.setBackgroundResource(R.color.blue_switcher);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				offset, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		rlHeader = (RelativeLayout) findViewById(R.id.switerLayout);
		rlHeader.addView(tvSelectedItem, param);
	}

	/**
	 * 切换界面显示的动画
	 */
	private void switchAnimation(int positon) {
		// Slides from the old tab's x position to the new one's, for example from 0 to 540 when
		// moving from tab 0 to tab 1 on a 1080 px screen; currIndex is updated only after this
		// call because the start position uses the old index.
		ImageAnimatioin.SetImageSlide(tvSelectedItem, offset * currIndex,
				offset * positon, 0, 0);
		currIndex = positon;
		tvSelectedItem.setText(titleStr[currIndex]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// Opens the menu only if no popup is showing. The share title and text become the
			// course title, and the empty link falls back to R.string.shareWeb.
			if (null == popupWindow || !popupWindow.isShowing()) {
				setShareContent(mtitle, mtitle, "");
				showPopWindow(shareBtn);
			}
			break;
		case R.id.playVideo:
			// Plays the first lesson; nothing happens until a response has added at least one
			// entry.
			if (null != mDataList && mDataList.size() >0) {
				String path = mDataList.get(0).getLiveurl();
				Intent intent = new Intent(CourseDetailActivity.this,VideoActivity.class);
				intent.putExtra("url", path);
				startActivity(intent);
			}
			break;
		case R.id.firstIndex:
			// Each tab handler moves the highlight and then shows one content pane while hiding
			// the other.
			switchAnimation(0);
			courselistLy.setVisibility(View.VISIBLE);
			teacherLy.setVisibility(View.GONE);
			break;
		case R.id.secondIndex:
			switchAnimation(1);
			courselistLy.setVisibility(View.GONE);
			teacherLy.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Only a response with code 0 updates the screen; any other code, or any other event type,
		// is ignored here.
		if (event instanceof WclassdiscussResponse) {
			WclassdiscussResponse mResponse = (WclassdiscussResponse) event;
			if (mResponse.getCode() == 0 ) {
				//设置信息
				nameTV.setText(mResponse.getName());
				companynameTV.setText(mResponse.getName());
				ImageUtil.setThumbnailView(mResponse.getImgurl(), photoImg, CourseDetailActivity.this,
						ImageUtil.callback2, false, R.drawable.ic_header_banner);
				teacherLy.setText(mResponse.getContent());
				coursenum.setText("" + mResponse.getLivenum());
				ArrayList<LiveSequel> list = mResponse.getLivelist();
				// New lessons are appended after the entries already in mDataList, and a null
				// lesson list leaves it unchanged.
				if (null != list) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
					
				}
				// Runs after the list is filled, so the adapter and the height set by setMyHeight
				// reflect the new rows.
				mAdapter.updata(mDataList);
				CommonUtil.setMyHeight(courseListview);
				
				// Posted with a 100 ms delay so the jump to the top happens after the view has
				// been given its new content.
				myScollView.postDelayed(new Runnable() {

					@Override
					public void run() {
						myScollView.scrollTo(0, 0);
					}
				}, 100);
			}
		}
	}

	/**
	 * For each platform, an empty argument falls back to a string resource: shareTitle to
	 * R.string.shareTitle, shareContent to R.string.shareContent_url, and shareWeb to
	 * R.string.shareWeb. All platforms share the same logo image, and each content object is set
	 * on mController.
	 */
	private void setShareContent(String shareTitle, String shareContent,
			String shareWeb) {
		UMImage umimage = new UMImage(this, R.drawable.logo);
		// 微信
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
			weixinContent.setTargetUrl(getResources().getString(R.string.shareWeb));
		} else {
			weixinContent.setTargetUrl(shareWeb);
		}
		weixinContent.setShareMedia(umimage);
		mController.setShareMedia(weixinContent);

		// 微信朋友圈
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
			circleMedia.setTargetUrl(getResources().getString(R.string.shareWeb));
		} else {
			circleMedia.setTargetUrl(shareWeb);
		}
		circleMedia.setShareMedia(umimage);
		mController.setShareMedia(circleMedia);
		// 设置QQ分享内容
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
			qqShareContent.setTargetUrl(getResources().getString(R.string.shareWeb));
		} else {
			qqShareContent.setTargetUrl(shareWeb);
		}
		qqShareContent.setShareMedia(umimage);
		mController.setShareMedia(qqShareContent);
		// 设置qq空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		if (TextUtils.isEmpty(shareTitle) || shareTitle.equals("")) {
			qzone.setTitle(getResources().getString(R.string.shareTitle));
		} else {
			qzone.setTitle(shareTitle);
		}

		if (TextUtils.isEmpty(shareContent) || shareContent.equals("")) {
			qzone.setShareContent(getResources().getString(R.string.shareContent_url));
		} else {
			qzone.setShareContent(shareContent);
		}

		if (TextUtils.isEmpty(shareWeb) || shareWeb.equals("")) {
			qzone.setTargetUrl(getResources().getString(R.string.shareWeb));
		} else {
			qzone.setTargetUrl(shareWeb);
		}

		qzone.setShareImage(umimage);
		mController.setShareMedia(qzone);
		// 设置短信分享内容
		SmsShareContent sms = new SmsShareContent();
		// SMS checks only shareWeb. If it is set, the message is shareContent, a space and
		// shareWeb (content "Intro" with link "W" gives "Intro W"); if it is empty, the message is
		// the default content resource.
		if (TextUtils.isEmpty(shareWeb) || shareWeb.equals("")) {
			sms.setShareContent(getResources().getString(R.string.shareContent_url));
		} else {
			sms.setShareContent(shareContent + " " + shareWeb);
		}
		mController.setShareMedia(sms);
	}

	/**
	 * Each handler must call addToSocialSDK before its platform can be used by
	 * mController.postShare.
	 */
	private void configPlatforms() {
		// 添加QQ、QZone平台
		addQQQZonePlatform();
		// 添加短信
		addSMS();
		// 添加微信平台
		addWXPlatform();
	}

	/**
	 *  设置短信平台
	 */
	private void addSMS() {
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}

	/**
	 *  设置QQ平台
	 */
	private void addQQQZonePlatform() {
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				CourseDetailActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// Both QQ handlers use R.string.shareWeb as their default target link, the same resource
		// setShareContent uses when no link is given.
		qqSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				CourseDetailActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.setTargetUrl(getResources().getString(R.string.shareWeb));
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * 设置微信平台
	 */
	private void addWXPlatform() {
		UMWXHandler wxHandler = new UMWXHandler(CourseDetailActivity.this,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(CourseDetailActivity.this,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		// A second WeChat handler, flagged with setToCircle, serves the WEIXIN_CIRCLE platform
		// alongside the plain WEIXIN one.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	private View popview;

	private Button shared_cancelBtn;

	private PopupWindow popupWindow;

	private Button shareBtn;

	private GridView shared_gridview;

	private SharedGridViewAdapter m_adapter;

	private void showPopWindow(View view) {
		// A new view and a new popup are built on every call, so the grid and its listeners are
		// bound again each time.
		popview = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.pop_sharedboard, null);
		bindPopView();
		popupWindow = new PopupWindow(popview,
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable together let a tap outside the popup or the back key
		// close it; the background drawable set below is what PopupWindow needs before outside
		// taps dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// Restores full window opacity after bindPopView dimmed it to 0.7 while the menu was open.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Needs popview to be inflated first; showPopWindow calls it right after inflating.
	 */
	private void bindPopView() {
		shared_cancelBtn = (Button) popview
				.findViewById(R.id.shared_cancelBtn);
		shared_gridview = (GridView) popview
				.findViewById(R.id.shared_gridview);

		shared_cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// Clearing the field lets the next share tap in onClick build a fresh popup.
				popupWindow = null;
			}
		});

		WindowManager wm = this.getWindowManager();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		int width = wm.getDefaultDisplay().getWidth();
		// Three columns across the display, for example 1080 / 3 = 360 px each.
		int itemWidth = width / 3;
		shared_gridview.setColumnWidth(itemWidth);

		m_adapter = new SharedGridViewAdapter(this,
				Shared_GridInfo.list_shared_img,
				Shared_GridInfo.list_shared_title);
		shared_gridview.setAdapter(m_adapter);
		shared_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The tapped cell's title from Shared_GridInfo is the key into mPlatformsMap, so a
				// title must match a key exactly to resolve to a platform.
				SHARE_MEDIA platform = mPlatformsMap
						.get(Shared_GridInfo.list_shared_title[arg2]);
				mController.postShare(CourseDetailActivity.this, platform,
						mShareListener);
			}
		});
	}

	// 自定义分享界面
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Maps the share grid's display titles to Umeng platform values; it is filled by
	 * initPlatformMap from initData.
	 */
	Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	/**
	 * onStart does nothing, and onComplete closes and clears the popup whatever the result code
	 * is.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;

		}
	};

	/**
	 * Five titles map to five platforms, each matching a handler registered in configPlatforms.
	 */
	private void initPlatformMap() {
		mPlatformsMap.put("微信好友", SHARE_MEDIA.WEIXIN);
		mPlatformsMap.put("微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE);
		mPlatformsMap.put("短信", SHARE_MEDIA.SMS);
		mPlatformsMap.put("QQ好友", SHARE_MEDIA.QQ);
		mPlatformsMap.put("QQ空间", SHARE_MEDIA.QZONE);
	}

}
