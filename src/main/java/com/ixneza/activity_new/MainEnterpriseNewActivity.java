/*
 * Shows one company's detail page. Extras from the intent start a page request, and every reply
 * arrives through onEventMainThread, which fills the header, info rows, labels, ad video and intro
 * list. After the first successful fill, handler message 2 requests the company's live rooms. Room
 * thumbnails are loaded on a worker thread and handed to the shared bitmap lists on the main
 * thread, and message 0 pushes them into the horizontal list and the top image. The flag field
 * separates that first full fill from the lighter refreshes fired in onResume. Scroll offset,
 * positiony and isCollection together decide which title bar icons are drawn.
 */
package com.ixneza.activity_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter_new.LiveroomRecyclerAdapter;
import com.ixneza.adpter_new.MainEnterpriseIntroAdapter;
import com.ixneza.app.R;
import com.ixneza.application.ClickAnimUtil;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.classes.ShareManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.protocol.response.GetLiveRoomResponse;
import com.ixneza.protocol.response.HandlemymsgResponse;
import com.ixneza.classes.LiveNewList;
import com.ixneza.protocol.response.PraiseCompanyResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.ReboundRLScrollView;
import com.ixneza.widget.RoundCornerImageView;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.dialog.PieProgress;
import com.ixneza.widget.selftimeview.SharePopwindow;
import com.xtshared.xtmsgshared.Shared_GridInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Network replies of every kind come into the single onEventMainThread override, and view clicks
 * go through one onClick switch keyed on view id. The activity also registers itself as the scroll
 * listener.
 */
public class MainEnterpriseNewActivity extends BaseActivity
		implements View.OnClickListener, ReboundRLScrollView.OnScrollChangedListener {

	/**
	 * Set to the activity itself in onCreate. The handler and several click branches use it to
	 * start requests and activities.
	 */
	private Context	mContext;

	/**
	 * Each scroll change of this view calls onScrollChanged, which recolours the title bar.
	 */
	private ReboundRLScrollView mainScrollView;
	/**
	 * Background layer whose alpha grows with scroll, from 0 at the top up to a cap of 255.
	 */
	private LinearLayout		tl;
	/**
	 * Overlay whose alpha falls as tl's rises. It is cleared completely once the scroll passes
	 * 100.
	 */
	private LinearLayout		tl_2;
	/**
	 * Filler that is shown in place of the live room area when there are no rooms to show.
	 */
	private View				viewNull;
	
	private TextView			titleTxt;
	private ImageView			backImage;
	/**
	 * Holds the "industry | city | scale" line that is built from the page reply.
	 */
	private TextView			mScale;
	
	private ImageView			shareImg;
	private ImageView			collectImg;
	
	/**
	 * Badge on the main top image. It is visible only when the shown room's status is 1.
	 */
	private ImageView						liveStatusImg;
	/**
	 * Same badge on the overlay image that slides in while the selection changes.
	 */
	private ImageView						liveStatusImgSwich;
	
	/**
	 * Container for the whole live room preview. It stays hidden until a non-empty room list
	 * arrives.
	 */
	private RelativeLayout	topImageLy;
	/**
	 * Holds the currently shown room image. It slides out when another room is picked.
	 */
	private RelativeLayout	topImageViewLy;
	/**
	 * Overlay that slides in with the newly picked room. It is visible only while the switch
	 * animation runs.
	 */
	private RelativeLayout	topImageSwichLy;
	private ImageView		topImageView;
	private ImageView		topImageViewSwich;
	
	/**
	 * Tap area that opens the room at currentShowPosition.
	 */
	private View				playly;

	private RecyclerView						roomLiveRecyclerView;
	private LiveroomRecyclerAdapter				mRecyclerAdapter;
	/**
	 * Null until the first live room reply and replaced by each later reply. Its indices line up
	 * with bitmapList, roundedCornerBitmap and currentShowPosition.
	 */
	private ArrayList<LiveNewList>			mLivelist;
	/**
	 * One entry per room in mLivelist, in the same order. An entry is null where the room has no
	 * image or its load returned nothing.
	 */
	private ArrayList<Bitmap>					bitmapList = new ArrayList<Bitmap>();
	/**
	 * This is the same instance given to the adapter's constructor. It is cleared and refilled in
	 * place and never reassigned.
	 */
	private ArrayList<Bitmap>					roundedCornerBitmap = new ArrayList<Bitmap>();
	/**
	 * Both animations are reloaded on every item click, with the set chosen by the direction of
	 * travel.
	 */
	private Animation animationFadeIn;
	private Animation animationFadeOut;

	private View							advertiseSpaceView;
	private View							advertisingVideoLy;
	private ImageView						advertisingVideoImg;
	/**
	 * Comes from the page reply and may be null or empty. The play button checks it before
	 * launching the player.
	 */
	private String							advertisingVideoUrl;
	private PieProgress						advertisingProgress;
	private ImageView						advertisingPlayBtn;
	
	private WAutoLabel						autoLabel;
	
	private RoundCornerImageView			mPhotoImg;
	private ImageView						certificationImg;
	private TextView						enterpriseShortNameTV;
	
	private MyListView						enterpriseIntroListView;
	/**
	 * Swapped for the reply's list once that list is non-empty.
	 */
	private ArrayList<ImageTextInfo>		imageTextList;
	private MainEnterpriseIntroAdapter		imageTextAdapter;

	private TextView						enterpriseName;
	private TextView						enterpriseAddress;
	private TextView						enterpriseWebsite;
	private TextView						enterprisePhone;
	
	private TextView						commentNumber;
	private TextView						likeNumber;
	private ImageView						likeImg;
	private TextView						enterprisePositionNumber;
	
	/**
	 * Shown from initView until a page reply with code 0 arrives.
	 */
	private LoadingView						mLoadingView;
	/**
	 * Read from the application first, then overridden by the "userid" extra when that extra is
	 * present.
	 */
	private String	userid;
	/**
	 * Taken from the reply's eid. Both the collection request and the interview room screen use
	 * it.
	 */
	private String	famousid;
	private String	aid = "";
	/**
	 * Starts from the extras and is replaced by the reply's companyid when that is non-empty. Live
	 * room, praise and comment calls all use it.
	 */
	private String	companyid;
	/**
	 * Index into mLivelist of the room in the top image. It is reset to 0 when a reloaded list is
	 * too short for it.
	 */
	private int currentShowPosition = 0;
	/**
	 * The code tests only for 0, meaning not collected. Any other value is treated as collected.
	 */
	private int	isCollection;
	/**
	 * 0 means the company is not praised yet. A successful praise reply sets it to 1.
	 */
	private int isPraise;
	private boolean isGetPublishData = false;
	
	/**
	 * Last vertical scroll offset. The collection reply uses it to pick the light icon set (below
	 * 100) or the dark one.
	 */
	private int positiony = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_enterprise_new);
		// Setup order matters here. The share popup comes first, then the page request is fired
		// inside initData, and only then does initView bind the views that the reply handler
		// writes to.
		mContext = this;
		initSharePopwindow();
		initData();
		initView();
		
	}

	/**
	 * When there are no extras, no request is sent and the loading view stays up.
	 */
	private void initData() {
		userid = XtApplication.getInstance().getUserid();
		//获取传递过来的值
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Missing extras fall back to "" for aid and companyid, and to the application
				// user id for userid.
				aid = bundle.getString("aid", "");
				userid = bundle.getString("userid", userid);
				companyid = bundle.getString("companyid", "");
				//请求服务器获取数据
				createDialog();
				// Sends the page request. Its reply, GetEnterprisePageResponse, is handled in
				// onEventMainThread.
				HttpImpl.getInstance(this).getenterprisepage(userid, aid, companyid, true);
			}

	}
	
	/**
	 * Social share controller, looked up by its descriptor string. It posts the share chosen in
	 * the popup.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Map<String, SHARE_MEDIA> mPlatformsMap = new HashMap<String, SHARE_MEDIA>();
	private ShareManager shareManager;
	/**
	 * Builds the platform map from the share manager and creates the popup. A grid click turns a
	 * position into a title through Shared_GridInfo.list_shared_title, then into a SHARE_MEDIA
	 * through the map.
	 */
	private void initSharePopwindow() {
		shareManager = ShareManager.getInstance(this);
		shareManager.initPlatformMap();
        shareManager.configPlatforms();
        mPlatformsMap = shareManager.getPlatformsMap();
		sharePopwindow = new SharePopwindow(MainEnterpriseNewActivity.this);
		sharePopwindow.setShareOnClickListener(new SharePopwindow.ShareOnClikListener() {
			
			@Override
			public void onShareItemClick(int position) {
				SHARE_MEDIA platform = mPlatformsMap.get(Shared_GridInfo.list_shared_title[position]);
				// Posts with mShareListener, which dismisses the popup when the share completes.
				mController.postShare(MainEnterpriseNewActivity.this.getApplicationContext(), platform, mShareListener);
			}
		});

	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (t < 256) {
			tl.getBackground().setAlpha(t);
		} else {
			tl.getBackground().setAlpha(255);
		}
		
		// Kept so a later collection reply can match its icon to the current bar colour.
		positiony = t;
		
		// Past 100, the overlay is cleared and every title icon switches to its dark variant.
		if (t > 100) {// 标题栏透明度渐变
			tl_2.getBackground().setAlpha(0);
			titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
			backImage.setBackgroundResource(R.drawable.ic_return_irrow);
			// The collect icon must follow isCollection here too, or scrolling would reset the
			// starred state shown to the user.
			if(isCollection == 0){
				collectImg.setBackgroundResource(R.drawable.icon_star_black);
			}
			else{
				collectImg.setBackgroundResource(R.drawable.find_collected);
			}
			shareImg.setBackgroundResource(R.drawable.icon_share_black);
		} else {
			// At or below 100, the overlay fades as t grows. For example, t=40 gives alpha 215.
			tl_2.getBackground().setAlpha(255 - t);
			titleTxt.setTextColor(getResources().getColor(R.color.white));
			backImage.setBackgroundResource(R.drawable.ic_return_white);
			if(isCollection == 0){
				collectImg.setBackgroundResource(R.drawable.icon_star_normal);
			}
			else{
				collectImg.setBackgroundResource(R.drawable.icon_star_collected_normal);
			}
			shareImg.setBackgroundResource(R.drawable.ic_share_normal);
		}

	}
	
	private void initView() {
		RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.titlely);
		// The title bar itself is made transparent so that the scroll-driven tl and tl_2 layers
		// show through it.
		titlebar.setBackgroundColor(getResources().getColor(R.color.transparent));
		findViewById(R.id.backButton).setOnClickListener(this);
		backImage = (ImageView) findViewById(R.id.backTv);
		backImage.setBackgroundResource(R.drawable.ic_return_white);
		//标题栏text
		titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setText("详情");
		
		shareImg = (ImageView) findViewById(R.id.shareImg);
		shareImg.setBackgroundResource(R.drawable.ic_share_normal);
		shareImg.setOnClickListener(this);
		
		collectImg = (ImageView) findViewById(R.id.collectImg);
		collectImg.setBackgroundResource(R.drawable.startbutton_selector);
		collectImg.setVisibility(View.INVISIBLE);
		collectImg.setOnClickListener(this);
		
		liveStatusImg = (ImageView) findViewById(R.id.liveStatusImg);
		liveStatusImgSwich = (ImageView) findViewById(R.id.liveStatusImgSwich);
		
		
		tl = (LinearLayout) findViewById(R.id.tl);
		tl.setBackgroundColor(getResources().getColor(R.color.gray_background));
		// These starting alphas (tl at 0, tl_2 at 255) match what onScrollChanged would set for
		// t=0.
		tl.getBackground().setAlpha(0);
		tl_2 = (LinearLayout) findViewById(R.id.tl_2);
		tl_2.getBackground().setAlpha(255);
		
		mainScrollView = (ReboundRLScrollView) findViewById(R.id.mainScrollView);
		mainScrollView.setOnScrollListener(this); // 这里将activity作为回调对象传入
		
		viewNull = findViewById(R.id.viewNull);
		
		//公司logo大图
		mPhotoImg = (RoundCornerImageView) findViewById(R.id.roundImgView);
		//公司简称
		enterpriseShortNameTV = (TextView) findViewById(R.id.enterpriseShortNameTV);
		certificationImg = (ImageView) findViewById(R.id.certificationImg);
		
		mScale = (TextView) findViewById(R.id.ecompanyScale);
		autoLabel = (WAutoLabel) findViewById(R.id.auto_label);
		topImageLy = (RelativeLayout) findViewById(R.id.topImageLy);
		// Hidden until isShowLiving(true) runs for a non-empty room list.
		topImageLy.setVisibility(View.GONE);
		topImageViewLy = (RelativeLayout) findViewById(R.id.topImageViewLy);
		topImageSwichLy = (RelativeLayout) findViewById(R.id.topImageSwichLy);
		topImageView = (ImageView) findViewById(R.id.topImageView);
		topImageViewSwich = (ImageView) findViewById(R.id.topImageViewSwich);
		
		//执行播放视频的区域入口
		playly = findViewById(R.id.playly);
		playly.setClickable(true);
		playly.setOnClickListener(this);
		
		roomLiveRecyclerView = (RecyclerView) findViewById(R.id.roomLiveRecyclerView);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);  
        // Lays the room thumbnails out in one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        roomLiveRecyclerView.setLayoutManager(linearLayoutManager);  
        // At this point mLivelist is still null. The adapter receives the real data later through
        // updateList in handler message 0.
        mRecyclerAdapter = new LiveroomRecyclerAdapter(MainEnterpriseNewActivity.this, roundedCornerBitmap, mLivelist);
        roomLiveRecyclerView.setAdapter(mRecyclerAdapter);
		mRecyclerAdapter.setOnItemClickLitener(new LiveroomRecyclerAdapter.OnItemClickLitener() {
			
			@Override
			public void onItemClick(final Bitmap bitmap, final int site) {
				if(currentShowPosition != site){
					if(site > currentShowPosition){
						animationFadeIn = AnimationUtils.loadAnimation(MainEnterpriseNewActivity.this, R.anim.push_left_in);
						animationFadeOut = AnimationUtils.loadAnimation(MainEnterpriseNewActivity.this, R.anim.push_left_out);
					}
					else{
						animationFadeIn = AnimationUtils.loadAnimation(MainEnterpriseNewActivity.this, R.anim.push_right_in);
						animationFadeOut = AnimationUtils.loadAnimation(MainEnterpriseNewActivity.this, R.anim.push_right_out);
					}
					topImageViewLy.startAnimation(animationFadeOut);
					topImageSwichLy.startAnimation(animationFadeIn);
					// Updated before the animation finishes, so a quick second tap is compared
					// with the new index.
					currentShowPosition = site;
					final Bitmap bmp = bitmap;
					animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							// While the old image slides out, the overlay carries the new image
							// and its badge in.
							setViewBitmap(topImageViewSwich, liveStatusImgSwich, bmp, mLivelist.get(site).getStatus());
							topImageSwichLy.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// When the slide ends, the main view takes the new image and the
							// overlay is hidden again. The result is one view showing the chosen
							// room.
							setViewBitmap(topImageView, liveStatusImg, bmp, mLivelist.get(site).getStatus());
							topImageSwichLy.setVisibility(View.GONE);
						}
					});
				}
				
			}
		});
		
		advertiseSpaceView = findViewById(R.id.advertiseSpaceView);
		advertisingVideoLy = findViewById(R.id.advertisingVideoLy);
		advertisingVideoImg = (ImageView) findViewById(R.id.advertisingVideoImg);
		advertisingProgress = (PieProgress) findViewById(R.id.advertisingProgress);
		findViewById(R.id.advertisingPlayBtn).setOnClickListener(this);
		
		//详情内容
		enterpriseIntroListView = (MyListView) findViewById(R.id.myListView);
		imageTextList = new ArrayList<ImageTextInfo>();
		// Starts empty. updateList fills it once the page reply brings intro entries.
		imageTextAdapter = new MainEnterpriseIntroAdapter(this, imageTextList);
		enterpriseIntroListView.setAdapter(imageTextAdapter);
		
		//基本信息
		enterpriseName = (TextView) findViewById(R.id.enterpriseName);
		enterpriseAddress = (TextView) findViewById(R.id.enterpriseAddress);
		enterpriseWebsite = (TextView) findViewById(R.id.enterpriseWebsite);
		enterprisePhone = (TextView) findViewById(R.id.enterprisePhone);
		
		commentNumber = (TextView) findViewById(R.id.commentNumber);
		likeNumber = (TextView) findViewById(R.id.likeNumber);
		likeImg = (ImageView) findViewById(R.id.likeImg);
		enterprisePositionNumber = (TextView) findViewById(R.id.enterprisePositionNumber);
		//评论一级页面入口
		findViewById(R.id.commentView).setOnClickListener(this);
		findViewById(R.id.likeView).setOnClickListener(this);
		findViewById(R.id.enterprisePositionEntry).setOnClickListener(this);
		
		mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
		// Covers the content until a successful page reply hides it.
		mLoadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		hideProgressDialog();
		if (object instanceof GetEnterprisePageResponse) {
			GetEnterprisePageResponse result = (GetEnterprisePageResponse) object;
			// Code 0 means success. Any other code shows a toast and closes the screen.
			if(result.getCode() == 0){
				mLoadingView.setVisibility(View.GONE);
				// Only the first successful reply fills the whole page. Replies fired later from
				// onResume update just the comment count.
				if(!flag){
					isCollection = result.getIscollection();
					if(isCollection == 0){
						collectImg.setBackgroundResource(R.drawable.icon_star_normal);
					}
					else{
						collectImg.setBackgroundResource(R.drawable.icon_star_collected_normal);
					}
					isPraise = result.getIspraise();
					if(isPraise == 0){
						likeImg.setBackgroundResource(R.drawable.icon_like);
					}
					else{
						likeImg.setBackgroundResource(R.drawable.icon_liked);
					}
					famousid = result.getEid();
					
					//公司logo
					ImageUtil.setThumbnailView(
							CommonUtil.HanderUrladdr(result.getCompanylogo(), "_t"),
			    			mPhotoImg, MainEnterpriseNewActivity.this,
			    			ImageUtil.callback2, false, R.drawable.ic_company_logo);
					//是否认证 
					if(result.getIscertification() == 1){
						certificationImg.setVisibility(View.VISIBLE);
					}
					//行业、规模
					int industry = result.getIndustry();
					String[] industryArray = getResources().getStringArray(R.array.industry_arrays);
					String mIndustry = "";
					// An index outside the resource array yields an empty string rather than an
					// exception. For example, an industry equal to the array length gives "".
					if(industry < 0 || industry >= industryArray.length){
						mIndustry = "";
					}
					else{
						mIndustry = industryArray[industry];
					}
					
					int scale = result.getCompanyscale();
					String[] scaleArray = getResources().getStringArray(R.array.companyscale_array);
					String mcompanyscale = "";
					if(scale < 0 || scale >= scaleArray.length){
						mcompanyscale = "";
					}
					else{
						mcompanyscale = scaleArray[scale];
					}
					
					// Joins industry, city and scale with " | " as the separator.
					mScale.setText(CommonUtil.concateString(mIndustry, result.getCity(), mcompanyscale," | "));
					
					//公司简称
					if(!TextUtils.isEmpty(result.getShortname())){
						enterpriseShortNameTV.setText(result.getShortname());
					}
					else if(!TextUtils.isEmpty(result.getCompanyname())){
						enterpriseShortNameTV.setText(result.getCompanyname());
					}
					
					//公司名称
					if(!TextUtils.isEmpty(result.getCompanyname())){
						findViewById(R.id.enterpriseNameLy).setVisibility(View.VISIBLE);
						enterpriseName.setText(result.getCompanyname());
					}
					//公司地址
					if(!TextUtils.isEmpty(result.getCompanyaddr())){
						findViewById(R.id.enterpriseAddressLy).setVisibility(View.VISIBLE);
						enterpriseAddress.setText(result.getCompanyaddr());
					}
					//公司网站
					if(!TextUtils.isEmpty(result.getCompanyweb())){
						findViewById(R.id.enterpriseWebsiteLy).setVisibility(View.VISIBLE);
						enterpriseWebsite.setText(result.getCompanyweb());
					}
					//公司电话
					if(!TextUtils.isEmpty(result.getCompanytel())){
						findViewById(R.id.enterprisePhoneLy).setVisibility(View.VISIBLE);
						enterprisePhone.setText(result.getCompanytel());
					}
					
					//公司简介标签
					String[] strarray = CommonUtil.getArray(result.getCompanybright());
					// An empty label array hides the label widget entirely.
					if(strarray.length <= 0){
						autoLabel.setVisibility(View.GONE);
					}
					else{
						autoLabel.setVisibility(View.VISIBLE);
						autoLabel.setFairLabelArray(strarray,8);
					}

					//视频广告图片是否存在，存在，请求网络。
					if(!TextUtils.isEmpty(result.getVideoimg())) {
						showAdvertisingView(result.getVideoimg(),result.getVideourl());
					}
					
					// A null or empty list leaves the current intro list untouched.
					if(result.getList() != null && result.getList().size() > 0){
						imageTextList = result.getList();
						imageTextAdapter.updateList(imageTextList);
					}
					
					commentNumber.setText(String.valueOf(result.getCommentnum()));
					likeNumber.setText(String.valueOf(result.getPraisenum()));
					enterprisePositionNumber.setText("面试间·职位（" + result.getJobnum() + "）");
					
					// Message 2 queues the live room request, so it runs after this handler
					// returns and uses the companyid just updated.
					if(!TextUtils.isEmpty(result.getCompanyid())){
						companyid = result.getCompanyid();
						mHandler.sendEmptyMessage(2);
					}
					
					// Set last, so the onResume refresh only runs after the page has been filled
					// once.
					flag = true;
				}
				else{
					// Only the comment count is refreshed. Likes and collection state keep the
					// values held locally.
					commentNumber.setText(String.valueOf(result.getCommentnum()));
				}
			}
			else {
				T.showShort("获取企业详情失败！");
				mLoadingView.setConentVisible(true);
				// The failure toast is shown and the activity closes at once.
				finish();
			}
		}
		
		if (object instanceof GetLiveRoomResponse) {
			GetLiveRoomResponse result = (GetLiveRoomResponse) object;
			if (result.getCode() == 0) {
				// Replaced even when the reply's list is null or empty; in that case the live area
				// is hidden below.
				mLivelist = result.getList();
				if (mLivelist != null && mLivelist.size()>0) {
					isShowLiving(true);
					// A selection beyond a shorter reloaded list falls back to the first room.
					if (currentShowPosition >= mLivelist.size()) currentShowPosition = 0;
					// Captured so the main-thread step can tell whether a newer reply has already
					// replaced mLivelist.
					final ArrayList<LiveNewList> rooms = mLivelist;
					new Thread(){
						public void run() {
							// The bitmaps are collected here and handed to the fields on the
							// handler's thread, which the adapter reads from.
							final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(), rounded = new ArrayList<Bitmap>();
							for(LiveNewList info : rooms){
								if(!TextUtils.isEmpty(info.getVideoimg())){
									String imgurl = info.getVideoimg();
									String url = null;
									if (!TextUtils.isEmpty(imgurl)) {
										// The thumbnail size is inserted before the last dot of
										// the URL. For example, "a/b.jpg" becomes
										// "a/b_640x480.jpg".
										final int dotIndex = imgurl.lastIndexOf(".");
										final String extension = imgurl.substring(dotIndex);
										final String filename = imgurl.substring(0, dotIndex);
										url = filename + "_640x480" + extension;
								    }
									// A blocking load, which is why this loop runs off the main
									// thread. It may return null.
									Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
									// Both lists receive the same entry, either the bitmap or
									// null. This keeps both lists the same length as rooms, so
									// index i always matches room i.
									bitmaps.add(bitmap);
									if (bitmap != null) {
										rounded.add(bitmap);
									}
									else{
										rounded.add(null);
									}
								}
								else{
									bitmaps.add(null);
									rounded.add(null);
								}
							}
							// Bitmaps are loaded synchronously on this worker thread. Message 0
							// then updates the adapter and the top image. A later reply that has
							// replaced mLivelist meanwhile keeps its own bitmaps.
							mHandler.post(new Runnable() {
								public void run() {
									// The lists are refilled in place because the adapter was
									// built on roundedCornerBitmap.
									if (rooms != mLivelist) return;
									bitmapList.clear();
									roundedCornerBitmap.clear();
									bitmapList.addAll(bitmaps);
									roundedCornerBitmap.addAll(rounded);
									// Sent with zero delay, so message 0 is handled after this
									// runnable finishes.
									mHandler.sendEmptyMessageDelayed(0, 0);
								}
							});
						};
			        }.start();
				}
				else {
					// An empty or null list hides the whole live area, the play entry and the
					// badge.
					isShowLiving(false);
				}
			} else {
				isShowLiving(false);
				T.showShort("获取招聘会直播间失败！");
			}

		}
		
		
		// A successful reply flips isCollection. The new icon comes from the light or dark set
		// according to positiony.
		if (object instanceof CollectionResponse) {
			CollectionResponse result = (CollectionResponse) object;
			if (result.getCode() == 0) {
				if (isCollection == 0) {
					T.showShort("收藏成功！");
					isCollection = 1;
					if(positiony < 100){
						collectImg.setBackgroundResource(R.drawable.icon_star_collected_normal);
					}
					else{
						collectImg.setBackgroundResource(R.drawable.find_collected);
					}
				} else {
					T.showShort("取消收藏！");
					isCollection = 0;
					if(positiony < 100){
						collectImg.setBackgroundResource(R.drawable.icon_star_normal);
					}
					else{
						collectImg.setBackgroundResource(R.drawable.icon_star_black);
					}
				}
			} else {
				// The failure text is chosen from the state before the request, since isCollection
				// is left unchanged on failure.
				T.showShort(isCollection == 0 ? "收藏失败！" : "取消收藏失败！");
			}
		}
		// A successful praise marks the company praised and adds one to the displayed count. For
		// example, "12" becomes "13". Non-zero codes are ignored.
		if(object instanceof PraiseCompanyResponse){
			PraiseCompanyResponse result = (PraiseCompanyResponse) object;
			if(result.getCode() == 0){
				T.showShort("点赞成功");
				isPraise = 1;
				likeImg.setBackgroundResource(R.drawable.icon_liked);
				likeNumber.setText(String.valueOf(Integer.parseInt(likeNumber.getText().toString())+1));
			}
		}
		// On success this reply is only logged.
		if (object instanceof HandlemymsgResponse) {
			hideProgressDialog();
			HandlemymsgResponse result = (HandlemymsgResponse) object;
			if (result.getCode() == 0) {
				L.i("HandlemymsgDao", "处理消息成功!");
			}
		}
		// Each known type code gets its own toast. Any other type is ignored.
		if (object instanceof FailedEvent) {
			FailedEvent result = (FailedEvent) object;
			switch (result.getType()) {
			case 113:
				T.showShort("获取企业直播宣讲失败");
				break;
			case 20:
				T.showShort((isCollection == 0 ? "收藏失败！" : "取消收藏失败！") + "，请检查网络！");
				break;
			case 111:
				T.showShort("获取企业主页异常，请检查网络！");
				break;
			case 123:
				T.showShort("点赞失败");
				break;
			}
		}
	}

	private SharePopwindow sharePopwindow;
	
	/**
	 * Shows the spacer and the ad block and stores the URL for the play button. It then loads the
	 * cover image and shows the download progress in a pie.
	 */
	private void showAdvertisingView(String videoimg,String url) {
		advertiseSpaceView.setVisibility(View.VISIBLE);
		advertisingVideoLy.setVisibility(View.VISIBLE);
		advertisingVideoUrl = url;
		ImageUtil.setThumbnailView(videoimg, advertisingVideoImg, advertisingProgress, this,
    			new ImageUtil.ImageCallback() {
    				@Override
    				public void loadImage(View view, Bitmap bitmap) {
    					// A null view or running out of memory while setting the bitmap is
    					// swallowed, so the page carries on.
    					try{
    						ImageView img=(ImageView)view;
    						img.setImageBitmap(bitmap);
    					}catch(NullPointerException ex){
    						ex.getStackTrace();
    					}catch(OutOfMemoryError err){
    						err.getStackTrace();
    					}
    				}

					@Override
					public void loading(View view, float progress) {
						PieProgress mPieProgress = (PieProgress) view;
						mPieProgress.setVisibility (View.VISIBLE);
						// Progress between 0 and 1 is mapped to degrees plus one. For example, 0.5
						// becomes 181. At 1 or above, the pie is hidden.
						mPieProgress.setProgress((int)(progress * 360) + 1);
						if(progress >= 1){
							mPieProgress.setVisibility(View.GONE);
						}
					}

					@Override
					public void loadImage(Bitmap bitmap, String imagePath) {
						
					}
    	        }, false, R.drawable.pic2);
	}
	
	
	/**
	 * False until the first successful page reply. onEventMainThread and onResume both branch on
	 * it.
	 */
	private boolean flag = false;
	/**
	 * Created during activity construction on the main thread, so every message is handled on the
	 * main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Message 0 runs after a room reload. It gives the adapter the new lists and
				// redraws the top image for currentShowPosition.
				mRecyclerAdapter.updateList(bitmapList, mLivelist);
				if (bitmapList.size() > 0) {
					setViewBitmap(topImageView, liveStatusImg, bitmapList.get(currentShowPosition), mLivelist.get(currentShowPosition).getStatus());
				}
				else{
					// With no bitmaps, setViewBitmap is given null and shows the placeholder, but
					// it still needs mLivelist for the room's status.
					setViewBitmap(topImageView, liveStatusImg, null, mLivelist.get(currentShowPosition).getStatus());
				}
				break;
			case 2:
				// Message 2 requests the live room list for the current companyid. The "" and 1
				// arguments are passed as they are.
				HttpImpl.getInstance(mContext).getliveroom(userid, companyid, "", 1, true);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * A null bitmap falls back to the image_detail placeholder. The badge is shown only for status
	 * 1.
	 */
	private void setViewBitmap(ImageView imageView, ImageView imageStatus, Bitmap bitmap, int status){
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.image_detail);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		if(status == 1){
			imageStatus.setVisibility(View.VISIBLE);
		}
		else{
			imageStatus.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows or hides the room preview, the room list and the play entry as a group, and shows
	 * viewNull for the empty case.
	 */
	private void isShowLiving(boolean isShow) {
		if (isShow) {
			topImageLy.setVisibility(View.VISIBLE);
			viewNull.setVisibility(View.GONE);
			roomLiveRecyclerView.setVisibility(View.VISIBLE);
			playly.setVisibility(View.VISIBLE);
		} else {
			topImageLy.setVisibility(View.GONE);
			viewNull.setVisibility(View.VISIBLE);
			liveStatusImg.setVisibility(View.GONE);
			roomLiveRecyclerView.setVisibility(View.GONE);
			playly.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.playly:
			// playly is visible only after isShowLiving(true), and that runs only for a non-empty
			// mLivelist. A room without a video URL is ignored.
			if(TextUtils.isEmpty(mLivelist.get(currentShowPosition).getVideourl())){
				return;
			}
			Intent intent = new Intent(mContext, LiveRoomNewActivity.class);
			intent.putExtra("id", mLivelist.get(currentShowPosition).getId());
			// Room status is translated into the player's mode. Status 1 gives mode 0 and status 0
			// gives mode 1. Any other status shows a toast and starts nothing.
			if(mLivelist.get(currentShowPosition).getStatus() == 1){
				intent.putExtra("mode", 0);
			}
			else if(mLivelist.get(currentShowPosition).getStatus() == 0){
				intent.putExtra("mode", 1);
			}
			else{
				T.showShort("视频地址不存在！！");
				return;
			}
			startActivity(intent);
			break;
		case R.id.commentView:
			Intent it = new Intent(this, MainCommentActivity.class);
			Bundle b = new Bundle();
			// Opens the comment screen with commentType 1 and the current companyid.
			b.putInt("commentType", 1);
			b.putString("companyid", companyid);
			it.putExtras(b);
			startActivity(it);
			break;
		case R.id.advertisingPlayBtn:
			if (!TextUtils.isEmpty(advertisingVideoUrl)) {
				Intent it_ad = new Intent().setClass(mContext, VideoActivity.class);
				Bundle bd = new Bundle();
				bd.putString("url", advertisingVideoUrl);
				it_ad.putExtras(bd);
				startActivity(it_ad);
			}
			else{
				T.showShort("无效播放地址");
			}
			break;
		case R.id.likeView:
			// Praising requires a logged-in user; without one, the login dialog is shown instead.
			if(TextUtils.isEmpty(userid)){
				showLoginDlg(this);
				return ;
			}
			if(isPraise == 0){
				// A second praise is refused locally, and the request is sent only when companyid
				// is known.
				if(!TextUtils.isEmpty(companyid)){
					HttpImpl.getInstance(mContext).praisecompany(userid, companyid, true);;
				}
				else {
					T.showShort("公司id不存在");
				}
			}
			else{
				T.showShort("您已经为该企业点过赞");
			}
			break;
		case R.id.enterprisePositionEntry:
			Intent it_enter = new Intent().setClass(mContext, InterviewRoomActivity.class);
			Bundle bl = new Bundle();
			bl.putString("famousid", famousid);
			bl.putString("companyid", companyid);
			it_enter.putExtras(bl);
			mContext.startActivity(it_enter);
			break;
		case R.id.shareImg:
			if(sharePopwindow != null && !sharePopwindow.isShowing()) {
				sharePopwindow.showPopupWindow(shareImg);
			}
			break;
		case R.id.collectImg:
			// The checks run inside the click animation's callback. Both a login and complete user
			// info are needed before the request goes out.
			ClickAnimUtil.animateClickView(v, new ClickAnimUtil.ClickAnimation() {
				@Override
				public void onClick(View v) {
					if(TextUtils.isEmpty(userid)){
						showLoginDlg(MainEnterpriseNewActivity.this);
					}
					else if(!XtApplication.getInstance().isCompleteUser()){
						T.showShort("请先完善基本信息！");
					}
					else{
						// Sends the current state as 0 or 1. The reply handler then flips
						// isCollection.
						int mIscollecion = isCollection == 0 ? 0 : 1;
						HttpImpl.getInstance(MainEnterpriseNewActivity.this).collection(userid, famousid, 1, mIscollecion, true);						
					}
				}
			});
			break;
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(companyid)){
			HttpImpl.getInstance(mContext).getliveroom(userid, companyid, "", 1, true);
		}
		
		// Runs only after the first full fill. The resulting reply then updates just the comment
		// count.
		if(flag){
			HttpImpl.getInstance(mContext).getenterprisepage(userid, aid, companyid, true);
		}
	};
	
	/**
	 * When a share completes, the popup is dismissed and the field is cleared. The share button's
	 * null check then skips showing the popup.
	 */
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			if (sharePopwindow != null && sharePopwindow.isShowing()) {
                sharePopwindow.dismiss();
            }
			sharePopwindow = null;
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
