/*
 * Shows the applicants for one account in three tabs, each a ChildFragment of type 0, 1 or 2
 * inside a ViewPager. The account id comes from the "euserid" extra. onCreate binds the app
 * service, builds the pages, then requests all three applicant lists. Applicant-list responses and
 * heartbeat responses both feed HeartManager's shared store, and filterList rebuilds the per-type
 * lists from that store and pushes them to the fragments. While the screen is visible the service
 * gets IsSkip(true), onStop resets it to false, and onDestroy stops the heartbeat, clears
 * HeartManager and unbinds.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.fragmet.ChildFragment;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.network.util.HeartManager;
import com.ixneza.network.protocol.response.EApplicant;
import com.ixneza.network.protocol.response.GetApplicantListResponse;
import com.ixneza.protocol.response.GetHeartBeatResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.ImageAnimatioin;

import java.util.ArrayList;

/**
 * @Description 我的面试
 */
public class MyInterviewActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvSelectedItem = null;
	private RelativeLayout rlHeader = null;
	/**
	 * Pixel width of one tab; the selected-tab marker moves in steps of this value.
	 */
	private int offset = 0;
	/**
	 * Tab under the marker, used as the start point of the next slide.
	 */
	private int currIndex = 0;
	private String[] titleArray = null;
	private String euserid="";
	private ViewPager mPager;
	/**
	 * Intent extras, given as arguments to all three fragments; null when the intent has no
	 * extras.
	 */
	private Bundle bundle=null;
	private ChildFragment mPreviewFragment,mInterFragment,mReviewFragment;
	private ArrayList<EApplicant> mList_preview=new ArrayList<EApplicant>();
	private ArrayList<EApplicant> mList_interview=new ArrayList<EApplicant>();
	private ArrayList<EApplicant> mList_review=new ArrayList<EApplicant>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinterview);
		// Runs first because the heartbeat start and the fragment arguments both read euserid and
		// bundle.
		extrasData();
		conneService();
		initView();
		requestData();
	}
	
	private void conneService() {
		bindService();
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				// Once the service connects, starts the heartbeat for this account with an empty
				// second argument.
				mService.startHeart(euserid,"");
				mService.IsSkip(true);// 	设置页面
			}
		});
	}
	@SuppressLint("NewApi")
	private void extrasData(){
		bundle = getIntent().getExtras();
		if(bundle!=null){
			euserid=bundle.getString("euserid", "");
		}
	}
	private void requestData() {
		createDialog();
		mProgressDialog.show();
		// One request per type, 0, 1 and 2. Each response carries its type and is routed in
		// onEventMainThread. The dialog is hidden on the first event of any kind, so it can close
		// before all three responses arrive.
		HttpImpl.getInstance(MyInterviewActivity.this).getApplicantList(euserid,0,true);
		HttpImpl.getInstance(MyInterviewActivity.this).getApplicantList(euserid,1,true);
		HttpImpl.getInstance(MyInterviewActivity.this).getApplicantList(euserid,2,true);
	}
	/**
	 * initView:(初始化)
	 */
	private void initView() {
		titleArray = getResources().getStringArray(R.array.interview_array);
		findViewById(R.id.returnButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.firstTitle).setOnClickListener(this);
		findViewById(R.id.secondTitle).setOnClickListener(this);
		findViewById(R.id.threeTitle).setOnClickListener(this);
		initSelectItem();
		mPager = (ViewPager) findViewById(R.id.show_pager);
		fragmentList= new ArrayList<>();
		mPreviewFragment=new ChildFragment();
		mInterFragment=new ChildFragment();
		mReviewFragment=new ChildFragment();
		//设置类型
		mPreviewFragment.setType(0);
		mInterFragment.setType(1);
		mReviewFragment.setType(2);
		mPreviewFragment.setArguments(bundle);
		mInterFragment.setArguments(bundle);
		mReviewFragment.setArguments(bundle);
		// The add order fixes the page indexes so that page index equals fragment type, matching
		// the tab order.
		fragmentList.add(mPreviewFragment);
		fragmentList.add(mInterFragment);
		fragmentList.add(mReviewFragment);
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		// A limit of 3 is larger than the three-page count, so no page is destroyed while swiping.
		mPager.setOffscreenPageLimit(3);//设置缓存页数，多余的销毁
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	/**
	 * initSelectItem:(初始化TOP部分)
	 */
	private void initSelectItem() {
		int getWidth = getResources().getDimensionPixelSize(
				R.dimen.widget_size_150);
		int width = getResources().getDimensionPixelSize(R.dimen.widget_size_25);
		// The header width is split into three equal tabs; a 300 px dimension gives an offset of
		// 100 px.
		offset = getWidth / 3;
		tvSelectedItem = new TextView(MyInterviewActivity.this);
		tvSelectedItem.setText(titleArray[0]);
		tvSelectedItem.setTextColor(getResources().getColor(R.color.actionbar_back));
		int titleSize = DimensionUtil.getXmlDef(MyInterviewActivity.this, R.dimen.font_size_13);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is read as dp.
		tvSelectedItem.setTextSize(1, titleSize);
		tvSelectedItem.setGravity(Gravity.CENTER);
		tvSelectedItem.setWidth(offset);
		tvSelectedItem.setHeight(width);
		tvSelectedItem.setBackgroundResource(R.drawable.top_switchbar_bg);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which turns the rule on.
		param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rlHeader = (RelativeLayout) findViewById(R.id.layout_title_bar);
		rlHeader.addView(tvSelectedItem, param);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// mService stays null until the service connects.
		if(mService!=null){
			mService.IsSkip(true);
		}
		// Refreshes every tab from HeartManager's store when returning to the screen.
		filterList();
		L.d("interview","onresume");
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(mService!=null){
			mService.IsSkip(false);
		}
		L.d("interview","onstop");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideProgressDialog();
		if(mService!=null){
			mService.stopHeart();
		}
		HeartManager.getInstance().clear();
		unbindService();
		L.d("interview","ondestroy");
	}
	/**
	 * switchAnimation:(移动动画)
	 * 
	 * @param positon
	 */
	private void switchAnimation(int positon) {
		// Slides from currIndex * offset to positon * offset; with an offset of 100, going from
		// tab 0 to tab 2 moves the marker from 0 to 200 px.
		ImageAnimatioin.SetImageSlide(tvSelectedItem, offset * currIndex,
				offset * positon, 0, 0);
		currIndex = positon;
		tvSelectedItem.setText(titleArray[positon]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firstTitle:
			switchAnimation(0);
			// When the page changes, setCurrentItem also fires onPageSelected, which repeats the
			// slide starting from the already-updated currIndex.
			mPager.setCurrentItem(0);
			break;
		case R.id.secondTitle:
			switchAnimation(1);
			mPager.setCurrentItem(1);
			break;
		case R.id.threeTitle:
			switchAnimation(2);
			mPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	/**
	 * MyOnPageChangeListener:(自定义翻页监听器)
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Handles swipes between pages using the same marker logic as switchAnimation.
		 */
		public void onPageSelected(int positon) {
			ImageAnimatioin.SetImageSlide(tvSelectedItem, offset * currIndex,
					offset * positon, 0, 0);
			currIndex = positon;
			tvSelectedItem.setText(titleArray[positon]);
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Hides the dialog for every event, whatever its type.
		hideProgressDialog();
		if(event instanceof GetHeartBeatResponse){
			GetHeartBeatResponse mResponse=(GetHeartBeatResponse) event;
			// Only non-empty heartbeat lists are merged and trigger a re-filter.
			if(mResponse.getList().size()>0){
				HeartManager.getInstance().addList(mResponse.getList());
				filterList();
			}
		}else if(event instanceof GetApplicantListResponse){
			GetApplicantListResponse response=(GetApplicantListResponse) event;
			if(response.getCode()==0){
				switch (response.getType()) {
				case 0:
					mList_preview=response.getList();
					if(mPreviewFragment!=null){
						mPreviewFragment.updata(mList_preview);
					}
					break;
				case 1:
					mList_interview=response.getList();
					if(mInterFragment!=null){
						mInterFragment.updata(mList_interview);
					}
					break;
				case 2:
					mList_review=response.getList();
					if(mReviewFragment!=null){
						mReviewFragment.updata(mList_review);
					}
					break;
				}
				// Each list is stored with its type so filterList can sort the applicants back
				// into their tabs.
				HeartManager.getInstance().addList(response.getList(),response.getType());
			}else if(response.getCode()==-1){
				T.showShort(MyInterviewActivity.this, "获取失败");
			}
		}
	}

	private void filterList() {
		// The lists are rebuilt from scratch on each call, so HeartManager's store is the single
		// source for what each tab shows.
		mList_preview.clear();
		mList_interview.clear();
		mList_review.clear();
		for (EApplicant heartbeatInfo : HeartManager.getInstance().getHeartLists()) {
			// Applicants whose type is outside 0 to 2 are dropped.
			switch (heartbeatInfo.getType()) {
			case 0:
				mList_preview.add(heartbeatInfo);
				break;
			case 1:
				mList_interview.add(heartbeatInfo);
				break;
			case 2:
				mList_review.add(heartbeatInfo);
				break;
			}
		}
		// The null checks only pass fragments that have been created.
		if (mPreviewFragment != null) {
			mPreviewFragment.updata(mList_preview);
		}
		if (mInterFragment != null) {
			mInterFragment.updata(mList_interview);
		}
		if (mReviewFragment != null) {
			mReviewFragment.updata(mList_review);
		}
	}

}
