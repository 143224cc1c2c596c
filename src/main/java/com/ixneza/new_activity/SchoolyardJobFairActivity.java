/*
 * Hosts two pages in a MyViewPager. Page 0 is the school job fair list and page 1 is the collected
 * job fairs. Two title TextViews and a sliding cursor sit above the pages. Swiping reaches
 * startAnimation through the page change listener, and tapping a title reaches it directly.
 * startAnimation slides the cursor by one title width per page and highlights the selected title.
 * The activity is the UpdateCollectListener of both fragments, so a change reported by either one
 * reloads both lists. The search icon opens SearchHistoryActivity with code 6.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

//校园招聘会
public class SchoolyardJobFairActivity extends BaseActivity implements View.OnClickListener , SchoolyardJobfairFragment.UpdateCollectListener {

	private String TAG = SchoolyardJobFairActivity.class.getSimpleName();
	
	//标题和游标(viewpager)
	private MyViewPager mPager;
	private LinearLayout cursor;
	private TextView firstTitle;
	private TextView secondTitle;
	/**
	 * The array index equals the pager position, and startAnimation relies on this when it picks
	 * the title to highlight.
	 */
	private TextView[] titleTxt;
	/**
	 * The first title's width in pixels. The cursor moves this far per page, and the value stays 0
	 * until the posted runnable measures it.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * The page the cursor currently rests on. It is used as the start point of the next slide.
	 */
	private int currIndex = 0;// 当前页卡编号
	
	private ArrayList<Fragment> fragmentList;
	
	//校园招聘会Fragment(1)
	private SchoolyardJobfairFragment jobfairFragment;
	
	//收藏的招聘会Fragment(2)
	private CollectSchoolyardJobfairFragment collectFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobfair_schoolyard_new);
		initView();
	}

	// 初始化view和变量
	private void initView() {
		View backBtn = this.findViewById(R.id.backButton);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		firstTitle = (TextView) this.findViewById(R.id.firstTitle);
		firstTitle.setText("校园招聘会");
		firstTitle.setOnClickListener(this);
		secondTitle = (TextView) this.findViewById(R.id.secondTitle);
		secondTitle.setText("我的招聘会");
		secondTitle.setOnClickListener(this);
		
		ImageView searchImage = (ImageView)this.findViewById(R.id.rightButton);
		searchImage.setImageResource(R.drawable.ic_n_search);
		searchImage.setOnClickListener(this);
	

		titleTxt = new TextView[] { firstTitle, secondTitle };

		mPager = (MyViewPager) findViewById(R.id.viewpager);
		
		fragmentList = new ArrayList<Fragment>();
		this.jobfairFragment = new SchoolyardJobfairFragment();
		// Listeners are set on the new instances here. instantiateItem sets them again on
		// whichever instance the fragment manager actually returns.
		this.jobfairFragment.setLinstener(this);
		this.collectFragment = new CollectSchoolyardJobfairFragment();
		this.collectFragment.setLinstener(this);
		fragmentList.add(jobfairFragment);
		fragmentList.add(collectFragment);
		
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);

		cursor = (LinearLayout) findViewById(R.id.cursor);
		
		// Posting delays the measurement until after layout. Before layout getWidth() returns 0,
		// and the cursor would not move.
		mPager.post(new Runnable() {

			@Override
			public void run() {
				offset = firstTitle.getWidth();
				startAnimation(0);
			}
		});

	}

	/**
	 * Serves pages from fragmentList by position, so the list order decides which fragment appears
	 * on which tab.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = fragmentList.get(position);
			return fragment;
		}

		@Override
		public int getCount() {
			// The null check returns 0 pages if the adapter is asked before fragmentList exists.
			return fragmentList == null ? 0 : fragmentList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After recreation the fragment manager may hand back restored instances instead.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// Replacing the list slot and the typed field means getItem and update() reach the
			// instance actually shown. The casts rely on position 0 holding the job fair fragment
			// and position 1 the collected one.
			fragmentList.set(position, fragment);
			if (position == 0) {
				jobfairFragment = (SchoolyardJobfairFragment) fragment;
				jobfairFragment.setLinstener(SchoolyardJobFairActivity.this);
			} else {
				collectFragment = (CollectSchoolyardJobfairFragment) fragment;
				collectFragment.setLinstener(SchoolyardJobFairActivity.this);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

	/**
	 * Only page selection matters here. The cursor and highlight change once a page settles, not
	 * during the drag.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(final int position) {
			startAnimation(position);
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.firstTitle:
			// When the page changes, setCurrentItem also fires onPageSelected, so startAnimation
			// can run twice. By the second run currIndex already equals the target, so the slide
			// covers zero distance.
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.secondTitle:
			mPager.setCurrentItem(1);
			startAnimation(1);
			break;
			
		case R.id.rightButton:
			Intent mIntent = new Intent(this, SearchHistoryActivity.class);
			// SearchHistoryActivity receives code 6 as an extra.
			mIntent.putExtra("code", 6);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void update() {
		if(jobfairFragment!=null){
			jobfairFragment.requestList();
		}
		if(collectFragment!=null){
			collectFragment.requestList();
		}
	}
	
	
	/**
	 * Slides from offset*currIndex to offset*position. For example, with offset 200 px, moving
	 * from page 0 to page 1 slides from 0 to 200.
	 */
	private void startAnimation(int positon) {

		ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset
				* positon, 0, 0);

		// Updated only after the slide is built, because the slide's start point uses the old
		// value.
		currIndex = positon;

		// The selected title gets font_size_12 in login_click. Every other title is reset to
		// font_size_10 in grey, so there is only one highlight.
		for (int i = 0; i < titleTxt.length; i++) {

			if (i == positon) {

				titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(R.dimen.font_size_12));
				titleTxt[i].setTextColor(getResources().getColor(
						R.color.login_click));
			} else {
				titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(R.dimen.font_size_10));
				titleTxt[i].setTextColor(getResources().getColor(
						R.color.grey));
			}
		}
		
		
	}


}
