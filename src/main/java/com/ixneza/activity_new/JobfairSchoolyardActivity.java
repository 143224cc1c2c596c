/*
 * Shows the detail page of one job fair: header image and live-room strip, tags and counts, an
 * introduction list, alumni and enterprise sections, a rotating preview of posts, and join and
 * favourite actions. getData fires the job-fair info request, and onEventMainThread handles every
 * response. The first successful info response fills the page and, through mHandler, asks for live
 * rooms and for the post list. Live-room images load on a background thread and return through
 * mHandler. A Timer rotates the post preview through ChangeViewHandler, and a broadcast
 * re-requests the post list.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter.JobfairGridAdapter;
import com.ixneza.adpter_new.FamousAlumniRecyclerViewAdapter;
import com.ixneza.adpter_new.LiveroomRecyclerAdapter;
import com.ixneza.ui.jobfair.MainjobfairIntroAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.FamousAlumniItem;
import com.ixneza.classes.FamousEnterpriseItem;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.protocol.response.DiscoveryShowListResponse;
import com.ixneza.protocol.response.GetJobfaridInfoResponse;
import com.ixneza.protocol.response.GetLiveRoomResponse;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.LiveNewList;
import com.ixneza.protocol.response.RequestJobfairResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.RLScrollView;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class JobfairSchoolyardActivity extends BaseActivity implements View.OnClickListener, RLScrollView.OnScrollChangedListener {
	public static final String REFRESH_INFOMATION="refreshInfomation";
	private Context mContext;
	private RLScrollView mainScrollView;
	private LinearLayout mainLayout;
	private LinearLayout tl,tl_2;
	private TextView titleTxt;
	private RelativeLayout topImageLy, topImageViewLy, topImageSwichLy;
	private ImageView topImageView, topImageViewSwich;
	private ImageView liveStatusImg, liveStatusImgSwich, collectImg, backImage, shareImg;
	private RecyclerView roomLiveRecyclerView;
	private LiveroomRecyclerAdapter liveRoomAdapter;
	private Animation animationFadeIn, animationFadeOut;
	/**
	 * Index into mLivelist of the live room shown in the large header image. The play button also
	 * uses it to pick the room.
	 */
	private int currentDisplayPosition;
	private View playly;
	
	private TextView mCompanyTv;
	private WAutoLabel tagLabel;
	private TextView jobNumTxt, talentNumTxt;
	
	private View infomationNoDataLy, infomationDataLy, infomationDataSwichLy;
	private RoundImageView jobfairIcon, jobfairSwichIcon;
	private TextView jobfairTxt, jobfairSwichTxt;
	private MyListView introduceListView;
	private MainjobfairIntroAdapter introduceAdapter;
	private RecyclerView famousAlumniRecyclerView;
	private FamousAlumniRecyclerViewAdapter famousAlumniAdapter;
	private MyGridView enterpriseGridView;
	private JobfairGridAdapter famousEnterpriseAdapter;
	private TextView joinBtn;
	private LoadingView mLoadingView;
	
	private String city, jobfairid, userid;
	private int type, isPublish;
	
	private ArrayList<ImageTextInfo> imageTextList = new ArrayList<>();
	private ArrayList<FamousAlumniItem> famousAlumniList = new ArrayList<>();
	private ArrayList<FamousEnterpriseItem> famousEnterpriseList = new ArrayList<>();
	
	private int isAttend = 0, isjoin = 0, isCollection;//1收藏，0取消收藏
	/**
	 * Last vertical scroll offset. The collection response uses it to pick the light or dark star
	 * icon.
	 */
	private int positiony;
	
	private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private ArrayList<Bitmap> roundedCornerBitmap = new ArrayList<Bitmap>();
	private ArrayList<LiveNewList> mLivelist;
	private ArrayList<GetShowListItem> mShowList;
	/**
	 * Page size passed to each post-list request.
	 */
	private int REQUEST_NUM = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_jobfair_schoolyard);
		getData();
		initView();
	}
	/**
	 * NewApi is suppressed for the two-argument Bundle.getString. type is 0 when the "poor"
	 * preference is true or absent, otherwise 1. Without intent extras no request is sent, and
	 * jobfairid and city stay null.
	 */
	@SuppressLint("NewApi") private void getData() {
		userid = XtApplication.getInstance().getUserid();
		boolean poor = PreferenceUtils.getPrefBoolean(JobfairSchoolyardActivity.this, "poor", true);
		type = poor ? 0 : 1;
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			jobfairid = bundle.getString("jobfairid", "");
			isPublish = bundle.getInt("isPublish", 0);
			city = bundle.getString("city");
			createDialog();
			HttpImpl.getInstance(this).getjobfaridinfo(userid, jobfairid, true);
		}
	}
	
	/**
	 * Fades two title-bar layers as the page scrolls. tl gains opacity equal to the offset, capped
	 * at 255. While y is 100 or less, tl_2 loses the same amount and the icons stay white.
	 * Example: at y=50, tl has alpha 50 and tl_2 has 205. Past 100, tl_2 is fully transparent and
	 * the icons switch to dark versions, with the star matching isCollection.
	 */
	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		this.positiony = y;
		if (y < 256) {
			tl.getBackground().setAlpha(y);
		} else {
			tl.getBackground().setAlpha(255);
		}
		
		if (y > 100) {
			tl_2.getBackground().setAlpha(0);
			
			titleTxt.setTextColor(getResources().getColor(R.color.dark_black));
			backImage.setBackgroundResource(R.drawable.ic_return_irrow);
			if(isCollection == 0){
				collectImg.setBackgroundResource(R.drawable.icon_star_black);
			}else{
				collectImg.setBackgroundResource(R.drawable.find_collected);
			}
			shareImg.setBackgroundResource(R.drawable.icon_share_black);
		} else {
			tl_2.getBackground().setAlpha(255 - y);
			
			titleTxt.setTextColor(getResources().getColor(R.color.white));
			backImage.setBackgroundResource(R.drawable.ic_return_white);
			if(isCollection == 0){
				collectImg.setBackgroundResource(R.drawable.icon_star_normal);
			}else{
				collectImg.setBackgroundResource(R.drawable.icon_star_collected_normal);
			}
			shareImg.setBackgroundResource(R.drawable.ic_share_normal);
		}
	}

	private int JUMPTOSHOWLIST = 1000;
	private void initView() {
		RelativeLayout title_bar_r=(RelativeLayout) findViewById(R.id.title_i);
		title_bar_r.setBackgroundColor(getResources().getColor(R.color.transparent));
		findViewById(R.id.backButton).setOnClickListener(this);
		backImage=(ImageView) findViewById(R.id.backTv);
		titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("详情");
		backImage.setBackgroundResource(R.drawable.ic_return_white);
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		collectImg=(ImageView) findViewById(R.id.collectImg);
		collectImg.setOnClickListener(this);
		shareImg=(ImageView) findViewById(R.id.shareImg);
		shareImg.setBackgroundResource(R.drawable.ic_share_normal);
		shareImg.setOnClickListener(this);
		
		tl=(LinearLayout)findViewById (R.id.tl);
		// The opacity of tl and tl_2 set here matches scroll offset 0, so the page starts the way
		// onScrollChanged would draw it.
		tl.setBackgroundColor(getResources().getColor(R.color.gray_background));
		tl.getBackground().setAlpha(0);
		tl_2=(LinearLayout) findViewById(R.id.tl_2);
		tl_2.getBackground().setAlpha(255);
	
		mainScrollView = (RLScrollView) findViewById(R.id.mainScrollView);
		mainScrollView.setOnScrollListener(this);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		
		topImageLy = (RelativeLayout) findViewById(R.id.topImageLy);
		topImageViewLy = (RelativeLayout) findViewById(R.id.topImageViewLy);
		topImageSwichLy = (RelativeLayout) findViewById(R.id.topImageSwichLy);
		topImageView = (ImageView) findViewById(R.id.topImageView);
		topImageViewSwich = (ImageView) findViewById(R.id.topImageViewSwich);
		liveStatusImg = (ImageView) findViewById(R.id.liveStatusImg);
		liveStatusImgSwich = (ImageView) findViewById(R.id.liveStatusImgSwich);
		roomLiveRecyclerView = (RecyclerView)findViewById(R.id.roomLiveRecyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		roomLiveRecyclerView.setLayoutManager(linearLayoutManager); 
		roomLiveRecyclerView.getBackground().setAlpha(150);
		// mLivelist is still null here. The adapter gets real data later through updateList in
		// mHandler case 0.
		liveRoomAdapter = new LiveroomRecyclerAdapter(this, roundedCornerBitmap, mLivelist);
		roomLiveRecyclerView.setAdapter(liveRoomAdapter);
		liveRoomAdapter.setOnItemClickLitener(new LiveroomRecyclerAdapter.OnItemClickLitener() {
			
			@Override
			public void onItemClick(final Bitmap bitmap, final int position) {
				if (currentDisplayPosition != position) {
					final int site = position;
					final Bitmap bmp = bitmap;
					if (position > currentDisplayPosition) {
						animationFadeIn = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this,
								R.anim.push_left_in);
						animationFadeOut = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this,
								R.anim.push_left_out);
					} else {
						animationFadeIn = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this,
								R.anim.push_right_in);
						animationFadeOut = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this,
								R.anim.push_right_out);
					}
					topImageViewLy.startAnimation(animationFadeOut);
					topImageSwichLy.startAnimation(animationFadeIn);
					
					// Updated before the animation finishes, so a play tap during the slide
					// already opens the newly chosen room.
					currentDisplayPosition = position;
					
					// The listener is attached after startAnimation. This still works because the
					// callbacks fire when the animation is first drawn, after this click handler
					// has returned.
					animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							setViewBitmap(topImageViewSwich, bmp, liveStatusImgSwich, mLivelist.get(site).getStatus());
							topImageViewLy.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							setViewBitmap(topImageView, bmp, liveStatusImg, mLivelist.get(site).getStatus());
							topImageSwichLy.setVisibility(View.GONE);
						}
					});
				}
			}
		});
		playly = findViewById(R.id.playly);
		playly.setClickable(true);
		playly.setOnClickListener(this);
		mCompanyTv = (TextView) findViewById(R.id.jcompanynameTv);
		tagLabel = (WAutoLabel) findViewById(R.id.auto_label);
		jobNumTxt = (TextView) findViewById(R.id.jobNumTxt);
		talentNumTxt = (TextView) findViewById(R.id.talentNumTxt);
		
		findViewById(R.id.infomationLy).setOnClickListener(this);
		infomationNoDataLy = findViewById(R.id.infomationNoDataLy);
		infomationDataLy = findViewById(R.id.infomationDataLy);
		infomationDataSwichLy = findViewById(R.id.infomationDataSwichLy);
		jobfairIcon = (RoundImageView) findViewById(R.id.jobfairIcon);
		jobfairSwichIcon = (RoundImageView) findViewById(R.id.jobfairSwichIcon);
		jobfairTxt = (TextView) findViewById(R.id.jobfairTxt);
		jobfairSwichTxt = (TextView) findViewById(R.id.jobfairSwichTxt);
		introduceListView = (MyListView) findViewById(R.id.introducelist);
		introduceAdapter = new MainjobfairIntroAdapter(this, imageTextList);
		introduceListView.setAdapter(introduceAdapter);
		
		famousAlumniRecyclerView = (RecyclerView) findViewById(R.id.famousAlumniRecyclerList);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		famousAlumniRecyclerView.setLayoutManager(linearLayoutManager2); 
		famousAlumniAdapter = new FamousAlumniRecyclerViewAdapter(mContext, famousAlumniList);
		famousAlumniAdapter.setOnItemClickListener(myItemClickListener);
		famousAlumniRecyclerView.setAdapter(famousAlumniAdapter);
		findViewById(R.id.enterpriseMoreLy).setOnClickListener(this);
		enterpriseGridView = (MyGridView) findViewById(R.id.enterpriseGridView);
		enterpriseGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		famousEnterpriseAdapter = new  JobfairGridAdapter(mContext, famousEnterpriseList);
		enterpriseGridView.setAdapter(famousEnterpriseAdapter);
		// Opens the enterprise page for the tapped cell. It reads the famousEnterpriseList field,
		// which showCareerFair replaces with the server list so that positions match the adapter.
		enterpriseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,MainEnterpriseNewActivity.class);
				FamousEnterpriseItem item = famousEnterpriseList.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("companyid", item.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		joinBtn = (TextView) findViewById(R.id.joinBtn);
		joinBtn.setOnClickListener(this);
		mLoadingView=(LoadingView) findViewById(R.id.mloadingView); 
		registerBroadcast();
	}
	
	/**
	 * Sets the main button's text from type and isjoin. Type 0 always gets the job-search text and
	 * stays enabled. For type 1, isjoin 0 or 3 offers to join, 1 offers talent search, and 2 shows
	 * "under review" with the button disabled. Any other isjoin value leaves the previous text.
	 */
	private void setJoinText(){
		if(type == 0){
			joinBtn.setText("找工作");
			setEntryStatus(true);
		}else{
			if(isjoin == 0 || isjoin == 3){
				joinBtn.setText("立即入驻");
				setEntryStatus(true);
			}else if(isjoin == 1){
				joinBtn.setText("找人才");
				setEntryStatus(true);
			}else if(isjoin == 2){
				joinBtn.setText("审核中");
				setEntryStatus(false);
			}
		}
	}
	
	private void setEntryStatus(boolean isStatus){
		if(isStatus){
			joinBtn.setEnabled(true);
			joinBtn.setBackgroundResource(R.drawable.rimless_stroke_selector);
		}else{
			joinBtn.setEnabled(false);
			joinBtn.setBackgroundColor(getResources().getColor(R.color.color_aeaeae));
		}
	}
	
	/**
	 * A null bitmap falls back to the placeholder image. The live marker is shown only when status
	 * is 1.
	 */
	private void setViewBitmap(ImageView imageView, Bitmap bitmap, ImageView imageStatus, int status) {
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.image_detail);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		
		if (status == 1) {
			imageStatus.setVisibility(View.VISIBLE);
		} else {
			imageStatus.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Back returns RESULT_OK with an empty intent before finishing, the same as the title-bar back
	 * button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			setResult(RESULT_OK, data);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event dismisses the progress dialog opened by createDialog, whichever request it
		// answers.
		hideProgressDialog();
		if (event instanceof GetJobfaridInfoResponse) {
			GetJobfaridInfoResponse response = (GetJobfaridInfoResponse) event;
			if (response.getCode() == 0) {
				mLoadingView.setVisibility(View.GONE);
				// flag is false only until the first successful info response has built the page.
				// Later info responses, such as the re-fetch after a join request, refresh only
				// isjoin, isAttend and the button.
				if(!flag){
					isCollection = response.getIscollection();
					if (isCollection == 0) {
						this.collectImg.setBackgroundResource(R.drawable.startbutton_selector);
					} else {
						this.collectImg.setBackgroundResource(R.drawable.icon_star_collected_normal);
					}
					
					mCompanyTv.setText(response.getTitle());
					if (!TextUtils.isEmpty(response.getMainimg())) {
						ImageUtil.setThumbnailView(response.getMainimg(), topImageView, this, ImageUtil.callback2, false, R.drawable.image_detail);
					} else {
						topImageView.setImageDrawable(getResources().getDrawable(R.drawable.image_detail));
					}
					
					String[] strs = CommonUtil.getArray(response.getLabels());
					if (strs.length <= 0) {
						tagLabel.setVisibility(View.GONE);
					} else {
						tagLabel.setVisibility(View.VISIBLE);
						tagLabel.setFairLabelArray(strs, 0);
					}
					
					talentNumTxt.setText(response.getPnum() + "位人才已经报名");
					jobNumTxt.setText("共有" + response.getJnum() + "份工作");
					
					isjoin = response.getIsjoin();
					isAttend = response.getIsattend();
					setJoinText();
					
					imageTextList = response.getList();
					if (imageTextList != null && imageTextList.size() > 0) {
						findViewById(R.id.schoolIntroLy).setVisibility(View.VISIBLE);
						introduceAdapter.updateList(imageTextList);
					}
					// The live-room and post-list requests go through mHandler, so they are sent
					// after this event has been handled. Message 3 carries the response to
					// showCareerFair.
					mHandler.sendEmptyMessage(1);
					mHandler.sendEmptyMessage(2);
					
					Message msg = new Message();
					msg.what = 3;
					msg.obj = response;
					mHandler.sendMessage(msg);
					flag = true;
				}else{
					isjoin = response.getIsjoin();
					isAttend = response.getIsattend();
					setJoinText();
				}
			} else {
				T.showShort("获取招聘会详情失败！");
				mLoadingView.setConentVisible(true);
				finish();
			}
		}
		
		if (event instanceof GetLiveRoomResponse) {
			GetLiveRoomResponse response = (GetLiveRoomResponse) event;
			if (response.getCode() == 0) {
				mLivelist = response.getList();
				if (mLivelist != null && mLivelist.size() > 0) {
					bitmapList.clear();
					roundedCornerBitmap.clear();
					isShowLiving(true);
					
					// loadImageSync blocks, so the images load off the main thread. Each room adds
					// exactly one entry to both lists, null when its image URL is empty or loading
					// fails. That keeps the list indexes aligned with mLivelist. Message 0 then
					// applies the result on the main thread.
					new Thread () {
						public void run () {
							for (LiveNewList info : mLivelist) {
								if (!TextUtils.isEmpty(info.getVideoimg())) {
									Bitmap bitmap = ImageLoader.getInstance().loadImageSync(info.getVideoimg());
									bitmapList.add(bitmap);
									if (bitmap != null) {
										roundedCornerBitmap.add(bitmap);
									} else {
										roundedCornerBitmap.add(null);
									}
								} else {
									bitmapList.add(null);
									roundedCornerBitmap.add(null);
								}
							}
							
							mHandler.sendEmptyMessageDelayed(0, 0);
						}
					}.start();
				} else {
					isShowLiving(false);
				}
			} else {	
				isShowLiving(false);
				T.showShort("获取招聘会直播间失败！");
			}
		}
		
		if (event instanceof DiscoveryShowListResponse) {
			DiscoveryShowListResponse response = (DiscoveryShowListResponse) event;
			if (response.getCode() == 0) {
				// The list is stored in the field before message 4 is sent, because
				// ShowInfomationShow and the rotation handler read mShowList.
				Message msg = new Message();
				msg.what = 4;
				mShowList = response.getList();
				mHandler.sendMessage(msg);
			} else {
				T.showShort("获取企业秀失败！");
			}
		}
		
		if (event instanceof CollectionResponse) {
			CollectionResponse response = (CollectionResponse) event;
			if (response.getCode() == 0) {
				// The success toast and the new isCollection value follow the state held before
				// the request. Example: 0 becomes 1 with the filled star. When un-collecting, the
				// star is chosen from positiony to match the current title-bar colours.
				if (isCollection == 0) {
					T.showShort("收藏成功！");
					isCollection = 1;
					this.collectImg.setBackgroundResource(R.drawable.find_collected);
					
				} else {
					T.showShort("取消收藏！");
					isCollection = 0;
					if(positiony < 100){
						this.collectImg.setBackgroundResource(R.drawable.icon_star_normal);
					}else{
						this.collectImg.setBackgroundResource(R.drawable.icon_star_black);
					}
				}
				
			} else {
				String msg = isCollection == 0 ? "收藏失败！" : "取消收藏失败！";
				T.showShort(msg);
			}
		}
		
		if (event instanceof RequestJobfairResponse) {
			RequestJobfairResponse response = (RequestJobfairResponse) event;
			if (response.getCode() == 0) {
				// On success for type 1 the info is fetched again. Because flag is already true,
				// only the join button is refreshed. A result code of -2 means the resume lacks a
				// desired position.
				if (type == 1) {
					HttpImpl.getInstance(this).getjobfaridinfo(userid, jobfairid, true);
					T.showShort("申请入驻招聘会成功！");
				}
			} else if (response.getCode() == -2) {
				T.showShort("求职意向职位不能为空，请先完善简历再加入招聘会！");
			} else {
				T.showShort("参加招聘会失败！");
			}
		}

		// Each handled failure type shows its own toast. Only 112 also closes the screen.
		if (event instanceof FailedEvent) {
			switch (((FailedEvent) event).getType()) {
				case 112 :
					T.showShort("获取职位信息失败！");
					mLoadingView.setConentVisible(true);
					finish();
					break;
					
				case 20:
					String msg = isCollection == 0 ? "收藏失败！" : "取消收藏失败！";
					msg += "，网络异常！";
					T.showShort(msg);
					break;
					
				case 68:
					T.showShort("参加招聘会异常，请检查网络！");
					break;
			}
		}
	}
	
	/**
	 * Hiding the strip also hides the header's live marker and the play area, so no stale room
	 * stays selectable.
	 */
	private void isShowLiving(boolean isLiving) {
		if (isLiving) {
			roomLiveRecyclerView.setVisibility(View.VISIBLE);
			playly.setVisibility(View.VISIBLE);
		} else {
			roomLiveRecyclerView.setVisibility(View.GONE);
			liveStatusImg.setVisibility(View.GONE);
			playly.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The first post is filled in only while the data layer is still hidden, so a refresh does not
	 * reset the visible item. Rotation starts only with two or more posts. The Timer is created
	 * once, because timer stays set until onDestroy and a TimerTask cannot be scheduled twice. It
	 * first fires after 3 s, then every 4 s.
	 */
	private void ShowInfomationShow () {
		if (mShowList != null && mShowList.size() > 0) {
			if (infomationDataLy.getVisibility() == View.GONE) {
				infomationNoDataLy.setVisibility(View.GONE);
				infomationDataLy.setVisibility(View.VISIBLE);
				setJobfairInfomationData(jobfairIcon, jobfairTxt, mShowList.get(0));
			}
			
			if (mShowList.size() > 1 && (timer == null || timerTask == null)) {
				timer = new Timer();
				timer.schedule(timerTask, 3000, 4000);
			}
		} else {
			infomationNoDataLy.setVisibility(View.VISIBLE);
			infomationDataLy.setVisibility(View.GONE);
		}
	}

	/**
	 * The icon is loaded only when the item has an image URL. The text gets an image marker when
	 * the item has images. LinkMovementMethod is set so spans in the text react to touch. A tap
	 * opens the same post list as the info section, with type 8.
	 */
	private void setJobfairInfomationData(ImageView iconImg, TextView itemTxtView, GetShowListItem item) {
		if (!TextUtils.isEmpty(item.getImgurl())) {
			ImageUtil.setThumbnailView(item.getImgurl(), iconImg, this, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
		}

		if (item.getImglist() != null && item.getImglist().size() > 0) {
			itemTxtView.setText(getClickableSpan(item.getName(), item.getContent(), true));
		} else {
			itemTxtView.setText(getClickableSpan(item.getName(), item.getContent(), false));
		}
		
		itemTxtView.setMovementMethod(LinkMovementMethod.getInstance());
		itemTxtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, ShowActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("city", city);
				mBundle.putString("jobfairid", jobfairid);
				mBundle.putInt("type", 8);
				mIntent.putExtras(mBundle);
				startActivityForResult(mIntent, JUMPTOSHOWLIST);
			}
		});
	}
	
	/**
	 * The fields are replaced with the server lists, so the click handlers index the same data the
	 * adapters show. Each section becomes visible only when its list is non-empty.
	 */
	private void showCareerFair(GetJobfaridInfoResponse response) {
		famousAlumniList = response.getPlist();
		if (famousAlumniList != null && famousAlumniList.size() > 0) {
			findViewById(R.id.careerfairLy).setVisibility(View.VISIBLE);
			famousAlumniAdapter.updateList(famousAlumniList);
		}
		famousEnterpriseList = response.getElist();
		if (famousEnterpriseList != null && famousEnterpriseList.size() > 0) {
			findViewById(R.id.famousEnterpriseLy).setVisibility(View.VISIBLE);
			famousEnterpriseAdapter.updateList(famousEnterpriseList);
		}
	}
	
	// 监听名人堂子项的点击事件
	private MyItemClickListener myItemClickListener = new MyItemClickListener()  {
		// Looks up the tapped alumnus by position and opens the detail dialog. A null entry is
		// ignored.
		@Override
		public void onItemClick(View view, int postion) {
			FamousAlumniItem famousAlumniItem = famousAlumniList.get(postion);
			if(famousAlumniItem!=null){
				showFinishDialog(famousAlumniItem);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton :
				Intent data = new Intent();
				setResult(RESULT_OK, data);
				finish();
				break;
			case R.id.playly:
				// Only status 1 (mode 0) and status 0 (mode 1) open the live room. Any other
				// status shows a toast and breaks out before startActivity.
				if(!TextUtils.isEmpty(mLivelist.get(currentDisplayPosition).getVideourl())){
					Intent intent = new Intent(mContext,LiveRoomNewActivity.class);
					intent.putExtra("id", mLivelist.get(currentDisplayPosition).getId());
					if (mLivelist.get(currentDisplayPosition).getStatus()==(1))intent.putExtra("mode", 0);
					else if(mLivelist.get(currentDisplayPosition).getStatus()==(0))intent.putExtra("mode", 1);
					else {T.showShort("视频地址不存在！！");break;};
					startActivity(intent);
				}else{
					T.showShort("视频地址不存在！"); 
				}
				break;
				
			case R.id.infomationLy:
				Intent mIntent = new Intent(this, ShowActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("city", city);
				mBundle.putString("jobfairid", jobfairid);
				mBundle.putInt("type", 8);
				mIntent.putExtras(mBundle);
				startActivityForResult(mIntent, JUMPTOSHOWLIST);
				break;

			case R.id.enterpriseMoreLy:
				// Enterprise list, join and favourite all need a logged-in user. An empty userid
				// opens the login dialog instead.
				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
				} else {
					Intent intent = new Intent(this, CompanylistActivity.class);
					intent.putExtra("jobfairid", jobfairid);
					intent.putExtra("isPublish", isPublish);
					intent.putExtra("type", type);
					intent.putExtra("isjoin", isjoin);
					intent.putExtra("isAttend", isAttend);
					startActivity(intent);
				}
				break;

			case R.id.joinBtn:
				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
				} else {
					if(type == 0){
						Intent mIntent2=new Intent(this, JobfairJobListActivity.class);
						mIntent2.putExtra("jobfairid", jobfairid);
						mIntent2.putExtra("isjoin", isjoin);
						startActivity(mIntent2);
					}else{
						// isjoin 0 or 3 sends a join request, whose response is handled as
						// RequestJobfairResponse. isjoin 1 needs completed company info. isjoin 2
						// does nothing, matching the disabled button.
						if(isjoin == 0 || isjoin == 3){
							createDialog();
							HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
						}else if(isjoin == 1){
							if (XtApplication.getInstance().isCompleteCompany()) {
								Intent mIntent2=new Intent(this, JobfairpeoplelistActivity.class);
								mIntent2.putExtra("id", jobfairid);
								mIntent2.putExtra("isjoin", isjoin);
								startActivity(mIntent2);
							} else {
								T.showShort("请先完善公司信息！");
							}
						}
					}
				}
				break;
			
			case R.id.collectImg:
				if (TextUtils.isEmpty(userid)) {
					showLoginDlg(this);
				} else {
					if (XtApplication.getInstance().isCompleteUser()) {
						// The current state is sent unchanged: 0 while not collected, 1 while
						// collected. The response handler then flips isCollection.
						int collection = isCollection == 0 ? 0 : 1;
						HttpImpl.getInstance(this).collection(userid, jobfairid, 0, collection, true);
					} else {
						T.showShort("请先完善基本信息！");
					}
				}
				break;
			
			 default :
			 	break;
		}
	}
	
	/**
	 * The first green span covers changeTxt plus one more character. start points four characters
	 * before the end, which assumes the text ends with the four-character " 查看 " suffix. With
	 * isImage, the first of those characters is drawn as the icon and the other three are coloured
	 * green.
	 */
	private SpannableString getClickableSpan(String changeTxt, String detailTxt, boolean isImage) {
		String stringTxt = CommonUtil.concateString(changeTxt, detailTxt + " ", ":"); 
		stringTxt = CommonUtil.concateString(stringTxt, " 查看 ", " ");
		
		SpannableString spanableInfo = new SpannableString(stringTxt);
		if (!TextUtils.isEmpty(changeTxt)) {
			spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor_jobfair_green)), 0, changeTxt.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		}
		
		int start = spanableInfo.length() - 4;
		int end = spanableInfo.length();
		
		if (isImage) {
			Drawable d = getResources().getDrawable(R.drawable.icon_jobfair_png);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			spanableInfo.setSpan(span, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor_jobfair_green)), start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}
	
	// 查看历届大神对话框
	private void showFinishDialog(FamousAlumniItem famousAlumniItem) {
		// The custom layout is set on the window after show(). show() first creates the dialog and
		// installs its default content, which would otherwise replace the custom layout.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_famous_alumni_detail);

		ImageView dialog_avatar = (ImageView) window.findViewById(R.id.dialog_avatar);
		TextView dialog_name = (TextView) window.findViewById(R.id.dialog_name);
		TextView dialog_txt = (TextView) window.findViewById(R.id.dialog_txt);
		
		if (!TextUtils.isEmpty(famousAlumniItem.getImgurl())) {
			ImageUtil.setThumbnailView(famousAlumniItem.getImgurl(), dialog_avatar, this, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
		} else {
			dialog_avatar.setImageResource(R.drawable.icon_chat_photo);
		}
		dialog_name.setText(famousAlumniItem.getName());
		// Without content the dialog text keeps whatever the layout defines.
		if (!TextUtils.isEmpty(famousAlumniItem.getContent())) {
			dialog_txt.setText(famousAlumniItem.getContent());
		}
		
		window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		
		try{
			if(mBroadcastReceiver!=null){
				unregisterReceiver(mBroadcastReceiver);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * False until the first successful info response has filled the page. See onEventMainThread.
	 */
	private boolean flag = false;
	
	/**
	 * Runs on the main thread. 0 applies the loaded live-room images, 1 and 2 send the follow-up
	 * requests, 3 fills the alumni and enterprise sections, and 4 shows the post preview.
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				liveRoomAdapter.updateList(roundedCornerBitmap, mLivelist);
				// bitmapList is empty when the room list had no entries, so the header then shows
				// the placeholder with the status of the current room.
				if (bitmapList.size() > 0) {
					setViewBitmap(topImageView, bitmapList.get(currentDisplayPosition), liveStatusImg, mLivelist.get(currentDisplayPosition).getStatus());
				} else {
					setViewBitmap(topImageView, null, liveStatusImg, mLivelist.get(currentDisplayPosition).getStatus());
				}
				break;
				
			case 1:
				HttpImpl.getInstance(JobfairSchoolyardActivity.this).getliveroom(userid,"",jobfairid,0,true);
				break;
				
			case 2:
				HttpImpl.getInstance(JobfairSchoolyardActivity.this).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "", true);
				break;

			case 3 :
				GetJobfaridInfoResponse response = (GetJobfaridInfoResponse) msg.obj;
				showCareerFair(response);
				break;
				
			case 4 :
				ShowInfomationShow();
				break;
				
			default :
				break;
				
			}	
		}
	};
	
	Timer timer;
	
	/**
	 * Runs on the Timer's own thread and only posts a message, so the views change on the main
	 * thread in ChangeViewHandler.
	 */
	TimerTask timerTask = new TimerTask() {
		
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			ChangeViewHandler.sendMessage(message);
		}
	};
	
	/**
	 * Rotates the post preview one step per tick. The index is advanced and wrapped to 0 inside
	 * handleMessage, while the animation callbacks read it later. Example with 3 posts: the ticks
	 * show items 1, 2, 0, 1 and so on. The incoming layer shows the next item while sliding up,
	 * then the main layer takes it over.
	 */
	Handler ChangeViewHandler = new Handler () {
		Animation showAnimationIn, showAnimationOut;
		int currentShowPosition = 0;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0 :
					if (currentShowPosition < mShowList.size()) {
						currentShowPosition ++;
						showAnimationIn = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.jobfair_up_in);
						showAnimationOut = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.jobfair_up_out);
						infomationDataSwichLy.setVisibility(View.VISIBLE);
						infomationDataLy.startAnimation(showAnimationOut);
						infomationDataSwichLy.startAnimation(showAnimationIn);
						
						showAnimationOut.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								setJobfairInfomationData(jobfairSwichIcon, jobfairSwichTxt, mShowList.get(currentShowPosition));
								infomationDataSwichLy.setVisibility(View.VISIBLE);
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								setJobfairInfomationData(jobfairIcon, jobfairTxt, mShowList.get(currentShowPosition));
								infomationDataSwichLy.setVisibility(View.GONE);
							}
						});
						
						if (currentShowPosition == mShowList.size()) {
							currentShowPosition = 0;
						}
					}
					break;
					
				default :
					break;
			}
		}
	};
	
	
	public interface MyItemClickListener {
		public abstract void onItemClick(View view, int postion);
	}
	
	/**
	 * A ClickableSpan that forwards span clicks to the wrapped listener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {    
		private final View.OnClickListener mListener;    
		public Clickable(View.OnClickListener l) {   
			mListener = l;   
		}    

		@Override  
		public void onClick(View v) {          
			mListener.onClick(v);  
		} 
	}
	/**
	 * A REFRESH_INFOMATION broadcast re-requests the post list. The response goes through the
	 * usual DiscoveryShowListResponse path.
	 */
	private BroadcastReceiver  mBroadcastReceiver = new BroadcastReceiver () {
		public void onReceive(Context context, android.content.Intent intent) {
			if(intent.getAction().equals(REFRESH_INFOMATION)){
				HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid, city, 2, jobfairid, REQUEST_NUM, "", true);
			}
		};
	};
	
	/**
	 * Called at the end of initView. The receiver is unregistered in onDestroy.
	 */
	private void registerBroadcast () {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(REFRESH_INFOMATION);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
}
