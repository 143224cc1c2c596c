/*
 * Shows the detail screen of one job fair. On creation it reads the fair id from the intent extras
 * and requests the fair's info; the first successful reply fills the title, cover, labels, time
 * span, counts, intro list and apply button, then posts message 1 to mHandler, which requests the
 * fair's live rooms. Cover images of those rooms load on a background thread and go back through
 * mHandler as message 0, which fills the horizontal room list and the top image. The fields
 * jobfairState, isjoin, isAttend and type decide the apply button's text and what a tap on it
 * does, and flag separates the first info load from later refreshes.
 */
package com.ixneza.ui.jobfair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.network.protocol.response.GetJobfaridInfoResponse;
import com.ixneza.network.protocol.response.GetLiveRoomResponse;
import com.ixneza.classes.LiveNewList;
import com.ixneza.network.protocol.response.RequestJobfairResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.adapter.LiveroomRecyclerAdapter;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.ReboundRLScrollView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

/**
 * Listens to its own clicks and to the scroll view's offsets; scrolling fades the title bar
 * between a light look over the cover and a dark look further down.
 */
public class JobfairdSubjectActivity extends BaseActivity implements View.OnClickListener, ReboundRLScrollView.OnScrollChangedListener {
	
	private Context mContext;
	private String userid ,jobfairid;
	/**
	 * Login identity: 0 takes the job seeker branches (resume checks, isAttend), any other value
	 * the company branches (company checks, isjoin).
	 */
	private int type;
	private RelativeLayout title_bar_r,topImageLy;
	private LinearLayout tl ,tl_2;
	private ReboundRLScrollView mainScrollView;
	private ImageView backImage,collectImg,topImageView,jobImg,talentImg,enterpriseImg
                    ,liveStatusImg,shareImg,topImageViewSwich,liveStatusImgSwich;
	private TextView mCompanyTv,jobfairTime,talentNumber,jobNumber,enterpriseNumber,commentNumber,jobfairApplyTv,titleTxt;
	private WAutoLabel tagLabel;
	private View talentEntryLy,jobEntryLy,enterpriseEntryLy,playly,jobfairApplyEntry,jobfairPlanEntry;
	private MyListView introduceListView;
	private MainjobfairIntroAdapter introduceAdapter;
	private ArrayList<ImageTextInfo> imageTextList=new ArrayList<ImageTextInfo>();
	private RelativeLayout topImageViewLy,topImageSwichLy;
	private boolean isJoinBool=false;
	/**
	 * jobfairState stays -1 until the first info reply, so setJobfairStateView does nothing and
	 * setJoinText matches no case. isPublish is only passed on to the company list.
	 */
	private int isAttend=0,isjoin=0,isPublish=0,jobfairState=-1;    
	private Animation animationFadeIn,animationFadeOut; 
	private LoadingView mLoadingView;
	//直播间
	private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * Filled in place with the same entries as bitmapList, null where a room has no cover, so each
	 * index matches mLivelist; the adapter gets this list at construction and again on each
	 * update.
	 */
	private ArrayList<Bitmap> roundedCornerBitmap = new ArrayList<Bitmap>();
	/**
	 * Null until the first successful live room reply; the adapter is built with this null value.
	 */
	private ArrayList<LiveNewList> mLivelist;
	private RecyclerView roomLiveRecyclerView;
	private LiveroomRecyclerAdapter mRecyclerAdapter;
	/**
	 * currentShowPosition is the index in mLivelist of the room shown in the top image; positiony
	 * keeps the last scroll offset so the favourite reply can pick a matching star icon.
	 */
	private int currentShowPosition,positiony;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext=this;
		setContentView(R.layout.activity_jobfair_subject);
		
		// getData only starts the info request; the reply's handling uses the views that initView
		// binds right after.
		getData();
		initView();
	}
	
	private void getData(){
		userid = XtManager.getInstance().getUserid();
		type = XtManager.getInstance().getLoginIdentity(this);
		Bundle bundle = getIntent().getExtras();
		// Without extras no request is sent, jobfairid stays null and the loading view is never
		// hidden.
		if (bundle != null) {
			jobfairid = bundle.getString("jobfairid", "");
			isPublish = bundle.getInt("isPublish", 0);
			
			this.createDialog();
			HttpImpl.getInstance(this).getjobfaridinfo(userid, jobfairid, true);
		}
	}
	
	/**
	 * False until the first successful info reply; it then switches that reply's handling,
	 * onResume and the failure toast to refresh mode.
	 */
	private boolean flag = false;
	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		positiony = y;
		
		// The bar's alpha follows the offset: y = 120 gives alpha 120, and any y from 256 up
		// clamps to 255, the largest alpha.
		if (y<256) {
			tl.getBackground().setAlpha(y);
		}else {
			tl.getBackground().setAlpha(255);
		}
		// Past 100 px the overlay tl_2 is fully hidden and the icons turn dark; below that it
		// fades as 255 - y, so y = 40 gives alpha 215.
		if (y>100) {
			tl_2.getBackground().setAlpha(0);
			titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
			backImage.setImageResource(R.drawable.return_icon);
			// The star is chosen from isCollection on every scroll, so the favourite state
			// survives the icon swap.
			if (isCollection ==0) {
				collectImg.setBackgroundResource(R.drawable.icon_star_black);
			} else {
				collectImg.setBackgroundResource(R.drawable.find_collected);
			}
			shareImg.setBackgroundResource(R.drawable.icon_share_black);
		}else {
			tl_2.getBackground().setAlpha(255-y);
			titleTxt.setTextColor(getResources().getColor(R.color.white));
			backImage.setImageResource(R.drawable.return_white_icon);
			if (isCollection ==0) {
				collectImg.setBackgroundResource(R.drawable.icon_star_normal);
			} else {
				collectImg.setBackgroundResource(R.drawable.icon_star_collected_normal);
			}
			shareImg.setBackgroundResource(R.drawable.ic_share_normal);
		}
	} 
	
	/**
	 * 0 means not a favourite, any other value a favourite; set by the first info reply and
	 * flipped only by a successful favourite reply.
	 */
	private int isCollection;
	// Set once a favourite is added or removed here, so the favourites list can drop the fair.
	private boolean collectChange = false;
	private void initView(){
		title_bar_r=(RelativeLayout)findViewById(R.id.title_i);
		title_bar_r.setBackgroundColor(getResources().getColor(R.color.transparent));
		findViewById(R.id.backButton).setOnClickListener(this);
		backImage = (ImageView)findViewById(R.id.backTv);
		backImage.setImageResource(R.drawable.return_white_icon);
		titleTxt=(TextView)findViewById(R.id.title);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setText("详情");
		collectImg = (ImageView)findViewById(R.id.collectImg);
		collectImg.setOnClickListener(this);
		shareImg=(ImageView)findViewById(R.id.shareImg);
		shareImg.setBackgroundResource(R.drawable.ic_share_normal);
		shareImg.setOnClickListener(this);
		
		tl = (LinearLayout)findViewById(R.id.tl);
		tl.setBackgroundColor(getResources().getColor(R.color.gray_background));
		// tl starts transparent and tl_2 opaque, matching what onScrollChanged sets at y = 0.
		tl.getBackground().setAlpha(0);
		tl_2 = (LinearLayout)findViewById(R.id.tl_2);
		tl_2.getBackground().setAlpha(255);
		mainScrollView = (ReboundRLScrollView)findViewById(R.id.mainScrollView);
		mainScrollView.setOnScrollListener(this);
		
		topImageLy=(RelativeLayout)findViewById(R.id.topImageLy);
		topImageViewLy= (RelativeLayout)findViewById(R.id.topImageViewLy);
		topImageSwichLy= (RelativeLayout)findViewById(R.id.topImageSwichLy);
		topImageView = (ImageView)findViewById(R.id.topImageView);
		topImageViewSwich = (ImageView)findViewById(R.id.topImageViewSwich);
		liveStatusImg=(ImageView)findViewById(R.id.liveStatusImg);
		liveStatusImgSwich=(ImageView)findViewById(R.id.liveStatusImgSwich);
		roomLiveRecyclerView=(RecyclerView) findViewById(R.id.roomLiveRecyclerView);
		final LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
		linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		roomLiveRecyclerView.setLayoutManager(linearLayoutManager1);
		roomLiveRecyclerView.getBackground().setAlpha(150);
		// mLivelist is still null here; the adapter receives the real list later through
		// updateList in mHandler.
		mRecyclerAdapter = new LiveroomRecyclerAdapter(this,roundedCornerBitmap,mLivelist);
		roomLiveRecyclerView.setAdapter(mRecyclerAdapter);
		mRecyclerAdapter.setOnItemClickLitener(new LiveroomRecyclerAdapter.OnItemClickLitener() {			
			@Override
			public void onItemClick(final Bitmap bmp, final int site) {
				// A tap on the room already shown does nothing. A tap on a higher index pushes the
				// images left, a lower one right.
				if(currentShowPosition != site){
					if(site > currentShowPosition){
						animationFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.push_left_in);
						animationFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
					}else{
						animationFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
						animationFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.push_right_out);
					}
					// Both layouts animate at once: the current one leaves and the switch layout
					// enters with the tapped room's picture.
					topImageViewLy.startAnimation(animationFadeOut);
					topImageSwichLy.startAnimation(animationFadeIn);
					currentShowPosition = site;
					// 动画监听
					animationFadeOut.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// site is captured from the tap and looked up in whatever mLivelist
							// holds when the animation starts or ends.
							setViewBitmap(topImageViewSwich,bmp,liveStatusImgSwich,mLivelist.get(site).getStatus());
							topImageViewLy.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// At the end the main image takes the same bitmap and status badge, so
							// hiding the switch layout leaves the new room visible.
							setViewBitmap(topImageView,bmp,liveStatusImg,mLivelist.get(site).getStatus());
							topImageSwichLy.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});
				}
			}
		});
		
		playly=findViewById(R.id.playly);
		playly.setClickable(true);
		playly.setOnClickListener(this);
		mCompanyTv=(TextView)findViewById(R.id.jcompanynameTv);
		jobfairTime=(TextView)findViewById(R.id.jobfairTime);
		tagLabel=(WAutoLabel)findViewById(R.id.auto_label);
		
		talentEntryLy = findViewById(R.id.talentEntryLy);
		talentEntryLy.setOnClickListener(this);
		jobEntryLy = findViewById(R.id.jobEntryLy);
		jobEntryLy.setOnClickListener(this);
		enterpriseEntryLy = findViewById(R.id.enterpriseEntryLy);
		enterpriseEntryLy.setOnClickListener(this);
		
		talentImg = (ImageView)findViewById(R.id.talentImg);
		jobImg = (ImageView)findViewById(R.id.jobImg);
		enterpriseImg = (ImageView)findViewById(R.id.enterpriseImg);
		
		talentNumber = (TextView)findViewById(R.id.talentNumberText);
		jobNumber = (TextView)findViewById(R.id.jobNumberText);
		enterpriseNumber = (TextView)findViewById(R.id.enterpriseNumberText);
		
		introduceListView=(MyListView)findViewById(R.id.introducelist);
		introduceAdapter=new MainjobfairIntroAdapter(this,imageTextList);
		introduceListView.setAdapter(introduceAdapter);
		findViewById(R.id.commentView).setOnClickListener(this);
		commentNumber = (TextView)findViewById(R.id.commentNumber);
		
		jobfairApplyEntry = findViewById(R.id.jobfairApplyEntry);
		jobfairApplyEntry.setOnClickListener(this);
		jobfairApplyTv=(TextView)findViewById(R.id.jobfairApplyTv);
		jobfairPlanEntry = findViewById(R.id.jobfairPlanEntry);
		jobfairPlanEntry.setOnClickListener(this);
		
		mLoadingView=(LoadingView)findViewById(R.id.mloadingView);
	}
	
	/**
	 * Back sends the same result as the back button. The result code -1 is Activity.RESULT_OK,
	 * "join" is true only after a job seeker joins here, and "change" after the favourite changed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("join", isJoinBool);
			data.putExtra("jobfairid", jobfairid);
			data.putExtra("change", collectChange);
			setResult(-1, data);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	 
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backButton:
			this.hideKeyBoard(v);
			Intent data = new Intent();
			data.putExtra("join", isJoinBool);
			data.putExtra("jobfairid", jobfairid);
			data.putExtra("change", collectChange);
			setResult(-1, data);
			finish();
			break;
		case R.id.playly:
			// Status 1 starts live play of the room by its id, status 0 opens PLVideoViewActivity
			// on the room's video URL, any other status only shows a toast.
			if (mLivelist.get(currentShowPosition).getStatus() == 1) {
				LiveroomManager mLiveroomManager = new LiveroomManager(getApplicationContext());
				mLiveroomManager.startLivePlay(mLivelist.get(currentShowPosition).getId(), "", "");
			}else if (mLivelist.get(currentShowPosition).getStatus() == 0) {
				Intent mIntent = new Intent(mContext,PLVideoViewActivity.class);
				mIntent.putExtra("videoPath", mLivelist.get(currentShowPosition).getVideourl());
				startActivity(mIntent);
			}else {
				T.showShort("未开启直播");
			}
			break;
		case R.id.talentEntryLy:
			// The three entry panels all need a logged-in user; otherwise the login dialog is
			// shown instead.
			if(XtManager.getInstance().isLogin()) {
				Intent mIntent = new Intent(this,JobfairpeoplelistActivity.class);
				mIntent.putExtra("id", jobfairid);
				mIntent.putExtra("isjoin", isjoin);
				startActivity(mIntent);
			}else{
				showLoginDlg(this);
			}
			break;
		case R.id.jobEntryLy:
			if(XtManager.getInstance().isLogin()) {
				intent=new Intent(this,JobfairJobListActivity.class);
				intent.putExtra("jobfairid", jobfairid);
				intent.putExtra("isjoin", isjoin);
				startActivity(intent);
			}else{
				showLoginDlg(this);
			}
			break;
		case R.id.enterpriseEntryLy:
			if(XtManager.getInstance().isLogin()) {
				intent=new Intent(this,CompanylistActivity.class);
				intent.putExtra("jobfairid", jobfairid);
				intent.putExtra("isPublish", isPublish);
				intent.putExtra("type", type);
				intent.putExtra("isjoin",isjoin);
				intent.putExtra("isAttend",isAttend);
				startActivity(intent);
			}else{
				showLoginDlg(this);
			}
			break;
		case R.id.commentView:
			intent=new Intent(this, MainCommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("commentType", 0);
			bundle.putString("jobfairid",jobfairid);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.jobfairApplyEntry:			
			if(XtManager.getInstance().isLogin()) {
				// In state 0 a request needs a complete resume (type 0) or complete company info.
				// In state 1 a job seeker who has not attended and a company with isjoin 0 or 3
				// send a request; others go to the job or people list. State 2 and -1 do nothing
				// here.
				if (jobfairState == 0) {
					if (type == 0) {
						if(XtManager.getInstance().isCompleteResume()){
							this.createDialog();
							HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
						}else{
							T.showShort("请先完善简历信息！");
						}
					}else {
						if(XtManager.getInstance().isCompleteCompany()){
							this.createDialog();
							HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
						}else{
							T.showShort("请先完善公司信息！");
						}
					}
				}else if (jobfairState == 1) {
					if (type==0) {
						if (isAttend==0) {
							this.createDialog();
							HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
						}else {
							intent=new Intent(this,JobfairJobListActivity.class);
							intent.putExtra("jobfairid", jobfairid);
							intent.putExtra("isjoin", isjoin);
							startActivity(intent);
						}
					}else {
						if (isjoin==0||isjoin==3) {
							this.createDialog();
							HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
						}else {
							Intent mIntent = new Intent(this,JobfairpeoplelistActivity.class);
							mIntent.putExtra("id", jobfairid);
							mIntent.putExtra("isjoin", isjoin);
							startActivity(mIntent);
						}
					}
				}
			} else {
				showLoginDlg(this);
			}
			break;
		case R.id.collectImg:
			if (XtManager.getInstance().isLogin()) {
				if(XtManager.getInstance().isCompleteUser()){
					// This local type shadows the field: 0 when not yet a favourite, 1 when it is,
					// so the same tap either adds or removes.
					int type = isCollection==0?0:1;
					HttpImpl.getInstance(this).collection(userid, jobfairid, 0, type, true);
				}else{
					T.showShort("请先完善基本信息！");
				}
			} else {
				showLoginDlg(this);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The progress dialog is hidden for every event, whatever its type.
		hideProgressDialog();
		if (event instanceof GetJobfaridInfoResponse) {
			GetJobfaridInfoResponse response = (GetJobfaridInfoResponse) event;
			mLoadingView.setVisibility(View.GONE);
			if (response.getCode() == 0) {
				// The first reply fills the whole page; later ones, from onResume or after a
				// company applies, only refresh the comment count, isjoin, isAttend and the apply
				// button.
				if (!flag) {
					isCollection=response.getIscollection();
					if(isCollection == 0){
						// The first icon is a selector; onScrollChanged and the favourite reply
						// replace it with the scroll-dependent icons.
						collectImg.setBackgroundResource(R.drawable.startbutton_selector);
					}else{
						collectImg.setBackgroundResource(R.drawable.find_collected);
					}
					jobfairState = response.getActstate();
					isjoin = response.getIsjoin();
					isAttend = response.getIsattend();
					// 0 报名中，1 进行中，2 已结束
					this.setJobfairStateView(jobfairState);
					mCompanyTv.setText(response.getTitle());
					
					GlideUtils.setGlideImage(this, response.getMainimg(), R.drawable.image_detail, topImageView);
					
					// An empty label array hides the label view instead of showing an empty row.
					String[] tagArray = CommonUtil.getArray(response.getLabels());
					if(tagArray.length <= 0){
						tagLabel.setVisibility(View.GONE);
					}else{
						tagLabel.setVisibility(View.VISIBLE);
						tagLabel.setFairLabelArray(tagArray, 0);
					}
					
					// One fixed end date shows the permanent label; any other pair shows as "begin
					// - end", each part formatted by CommonUtil.formatData.
					if(response.getEtime().equals("2030-01-01")){
						jobfairTime.setText("永久");
					}else{
						jobfairTime.setText(CommonUtil.concateString(CommonUtil.formatData(response.getBtime()), CommonUtil.formatData(response.getEtime()), " - "));
					}
					
					talentNumber.setText(response.getPnum()+"位人才");
					jobNumber.setText(response.getJnum()+"份工作");
					enterpriseNumber.setText(response.getEnumber()+"家企业");
					commentNumber.setText(response.getCommentnum());
					
					// The field is replaced by the reply's list and the same list is handed to the
					// intro adapter.
					imageTextList=response.getList();
					introduceAdapter.updateList(imageTextList);
					// Live rooms are requested only after the first details have been shown.
					mHandler.sendEmptyMessage(1);
					flag = true;
				} else {
					commentNumber.setText(response.getCommentnum());
					isjoin = response.getIsjoin();
					isAttend = response.getIsattend();
					setJoinText();
				}
			} else {
				// A failed info reply shows a toast and closes the screen.
				T.showShort("获取招聘会详情失败！");
				mLoadingView.setConentVisible(true);
				finish();
			}
		}
		if(event instanceof GetLiveRoomResponse){
			GetLiveRoomResponse response=(GetLiveRoomResponse)event;
			if (response.getCode() == 0) {
				mLivelist = response.getList();
				if(mLivelist != null && mLivelist.size() >0){
					isShowLiving(true);
					// A selection beyond a shorter reloaded list falls back to the first room.
					if (currentShowPosition >= mLivelist.size()) currentShowPosition = 0;
					// The thread reads this snapshot, so a later reply replacing mLivelist does
					// not change the list being loaded.
					final ArrayList<LiveNewList> rooms = mLivelist;
					new Thread(){
						@Override
						public void run() {
							final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>(), rounded = new ArrayList<Bitmap>();
							for (LiveNewList info : rooms) {
								
								// Each room adds exactly one entry to both lists, null when it has
								// no cover or loading fails: three rooms where the second lacks a
								// cover give [b0, null, b2].
								if(!TextUtils.isEmpty(info.getVideoimg())){
									Bitmap tempBitmap = GlideUtils.getGlideBitmap(JobfairdSubjectActivity.this,info.getVideoimg());
									bitmaps.add(tempBitmap);
									if(tempBitmap != null){
										rounded.add(tempBitmap);
									}else{
										rounded.add(null);
									}
								}else{
									bitmaps.add(null);
									rounded.add(null);
								}
							}
							// Hands the filled lists back to the main thread through mHandler,
							// because views and the lists the adapter reads may only be touched
							// there. A later reply that has replaced mLivelist keeps its own.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (rooms != mLivelist) return;
									bitmapList.clear();
									roundedCornerBitmap.clear();
									bitmapList.addAll(bitmaps);
									roundedCornerBitmap.addAll(rounded);
									// Message 0 is queued behind this runnable and then updates
									// the adapter and the top image.
									mHandler.sendEmptyMessageDelayed(0, 0);
								}
							});
						}
					}.start();					
					
				}else{
					isShowLiving(false);
				}
			}else{
				isShowLiving(false);
				T.showShort("获取招聘会直播间失败！");
			}
		}
		if (event instanceof RequestJobfairResponse) {
			RequestJobfairResponse response = (RequestJobfairResponse) event;
			if (response.getCode() == 0) {
				// A job seeker's success is applied locally, and isJoinBool tells the caller on
				// return. A company's success re-requests the info, which, with flag set, only
				// refreshes isjoin, isAttend and the button.
				if (type==0) {
					isJoinBool=true;
					isAttend = 1;
					T.showShort("申请加入招聘会成功！");
					setJoinText();
				}else if (type == 1) {
					HttpImpl.getInstance(this).getjobfaridinfo(userid, jobfairid, true);
					T.showShort("申请入驻招聘会成功！");
				}
			} else if (response.getCode() == -2) {
				T.showShort("求职意向职位不能为空，请先完善简历再加入招聘会！");
			}else {
				T.showShort("参加招聘会失败！");
			}
		}
		if (event instanceof CollectionResponse) {
			CollectionResponse response = (CollectionResponse) event;
			if (response.getCode() == 0) {
				collectChange = true;
				// isCollection flips only on success; the icon follows the scroll position as in
				// onScrollChanged, light near the top and dark further down.
				if(isCollection == 0){
					T.showShort("收藏成功！");
					isCollection =1;
					if (positiony<100) {
						collectImg.setBackgroundResource(R.drawable.icon_star_collected_normal);
					}else {
						collectImg.setBackgroundResource(R.drawable.find_collected);
					}
				}else{
					T.showShort("取消收藏！");
					isCollection=0;
					if (positiony<100) {
						collectImg.setBackgroundResource(R.drawable.icon_star_normal);
					}else {
						collectImg.setBackgroundResource(R.drawable.icon_star_black);
					}
				}
			}else{
				// On failure isCollection is unchanged, so the text names the action that was
				// attempted.
				String text = isCollection==0?"收藏失败！":"取消收藏失败！";
				T.showShort(text);
			}
		}
		if(event instanceof FailedEvent) {
			// This local type shadows the field and selects which failure toast to show; for 112
			// the message depends on whether the first load has already succeeded.
			int type = ((FailedEvent) event).getType();
			String text;
			switch(type) {
			case 68:
				T.showShort("参加招聘会异常，请检查网络！");
				break;
			case 20:
				text = isCollection==0?"收藏失败！":"取消收藏失败！";
				T.showShort(text+"，网络异常！");
				break;
			case 112:
				if (!flag) {
					T.showShort("获取招聘会详情失败！");
					mLoadingView.setConentVisible(true);
				} 
				else {
					T.showShort("刷新界面失败");
				}
				break;
			}
		}
	}
	
	private void setJobfairStateView(int jobfairState) {
		// -1 means no state has arrived yet. Only states 0, 1 and 2 get an icon; state 2 also
		// disables the three entries, greys their icons and counts, and hides the plan entry.
		if(jobfairState != -1){
			Drawable drawable = null;
			if(jobfairState == 0){
				drawable = getResources().getDrawable(R.drawable.icon_jobfair_detail_apply);
				
			}else if(jobfairState == 1){
				drawable = getResources().getDrawable(R.drawable.icon_jobfair_detail_going);
				
			}else if(jobfairState == 2){
				drawable = getResources().getDrawable(R.drawable.icon_jobfair_detail_finished);
				
				talentEntryLy.setEnabled(false);
				jobEntryLy.setEnabled(false);
				enterpriseEntryLy.setEnabled(false);
				
				talentImg.setImageResource(R.drawable.icon_jobfair_talen_disable);
				jobImg.setImageResource(R.drawable.icon_jobfair_job_disable);
				enterpriseImg.setImageResource(R.drawable.icon_jobfair_enterprise_disable);
				
				talentNumber.setTextColor(getResources().getColor(R.color.color_aeaeae));
				jobNumber.setTextColor(getResources().getColor(R.color.color_aeaeae));
				enterpriseNumber.setTextColor(getResources().getColor(R.color.color_aeaeae));
				
				jobfairPlanEntry.setVisibility(View.GONE);
				
			}
			
			if (drawable != null) {
				// setCompoundDrawables draws nothing without bounds, so they are set to the
				// drawable's minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mCompanyTv.setCompoundDrawables(null, null,drawable, null );
			}
			
			// Called last so the button text reflects the state just applied.
			setJoinText();
		}
	}
	
	/**
	 * Hiding also removes the live status badge on the top image; showing leaves the badge to
	 * setViewBitmap.
	 */
	private void isShowLiving(boolean bool){
		if(bool){
			roomLiveRecyclerView.setVisibility(View.VISIBLE);
			playly.setVisibility(View.VISIBLE);
		}else{
			roomLiveRecyclerView.setVisibility(View.GONE);
			liveStatusImg.setVisibility(View.GONE);
			playly.setVisibility(View.GONE);
		}
	}

	/**
	 * Created with the thread that builds the activity, so its messages and posted runnables run
	 * on the main thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Pushes the bitmaps and rooms to the adapter, then shows the selected room in the
				// top image, or the placeholder if there are no bitmaps.
				mRecyclerAdapter.updateList(roundedCornerBitmap, mLivelist);
				if(bitmapList.size() > 0){
					setViewBitmap(topImageView,bitmapList.get(currentShowPosition),liveStatusImg,mLivelist.get(currentShowPosition).getStatus());
				}else{
					setViewBitmap(topImageView,null,liveStatusImg,mLivelist.get(currentShowPosition).getStatus());
				}
				break;
			case 1:
				// Follows the first successful info reply; the reply comes back to
				// onEventMainThread as a GetLiveRoomResponse.
				HttpImpl.getInstance(mContext).getliveroom(userid, "",jobfairid, 0, true);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * A null bitmap shows the placeholder image_detail; the status badge is visible only when
	 * status is 1.
	 */
	private void setViewBitmap(ImageView imageView,Bitmap bitmap,ImageView imageStatus,int status){		
		if(bitmap == null){
			imageView.setImageResource(R.drawable.image_detail);
		}else{
			imageView.setImageBitmap(bitmap);
		}
		if(status == 1){
			imageStatus.setVisibility(View.VISIBLE);
		}else{
			imageStatus.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Live rooms refresh on every resume once both ids are set. The info refresh runs only
		// after the first load, so the first resume relies on the request from getData.
		if(!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(jobfairid)){
			HttpImpl.getInstance(mContext).getliveroom(userid, "",jobfairid, 0, true);
		}
		if(flag){
			HttpImpl.getInstance(this).getjobfaridinfo(userid, jobfairid, true);
		}
	}
	
	private void setJoinText(){
		// Maps state and role to the button label and whether it is enabled. Example: a company in
		// state 1 with isjoin 2 gets the pending-review label and a disabled button. Values with
		// no matching case leave the text as it was.
		switch (jobfairState) {
			case 0:
				if (type==0) {
					if (isAttend==0) {
						jobfairApplyTv.setText("我要报名");
						setEntryStatus(true);
					}else if (isAttend==1) {
						jobfairApplyTv.setText("敬请期待");
						setEntryStatus(false);
					}
				}else {
					if (isjoin==0||isjoin==3) {
						jobfairApplyTv.setText("我要报名");
						setEntryStatus(true);
					}else if (isjoin==1) {
						jobfairApplyTv.setText("敬请期待");
						setEntryStatus(false);
					}else if (isjoin==2) {
						jobfairApplyTv.setText("待审核");
						setEntryStatus(false);
					}
				}
				break;
			case 1:
				if (type==0) {
					if (isAttend==0) {
						jobfairApplyTv.setText("我要报名");
						setEntryStatus(true);
					}else if (isAttend==1) {
						jobfairApplyTv.setText("找工作");
						setEntryStatus(true);
					}
				}else {
					if (isjoin==0||isjoin==3) {
						jobfairApplyTv.setText("我要报名");
						setEntryStatus(true);
					}else if (isjoin==1) {
						jobfairApplyTv.setText("找人才");
						setEntryStatus(true);
					}else if (isjoin==2) {
						jobfairApplyTv.setText("待审核");
						setEntryStatus(false);
					}
				}
				break;
			case 2:
				if (type==0) {
					jobfairApplyTv.setText("找工作");
					setEntryStatus(false);
				}else {
					jobfairApplyTv.setText("找人才");
					setEntryStatus(false);
				}
				break;
		}
	}
	
	/**
	 * Enabled uses the stroke selector background; disabled uses a flat grey colour, which removes
	 * the selector.
	 */
	private void setEntryStatus(boolean status) {
		if(status){
			jobfairApplyEntry.setEnabled(true);
			jobfairApplyEntry.setBackgroundResource(R.drawable.rimless_stroke_selector);
		}else{
			jobfairApplyEntry.setEnabled(false);
			jobfairApplyEntry.setBackgroundColor(getResources().getColor(R.color.color_aeaeae));
		}
	}
}
