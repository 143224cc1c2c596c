/*
 * Two-tab screen that hosts InterviewCodeFragment and CommandFragment in a swipeable MyViewPager,
 * with two title TextViews and a sliding cursor under them. Title taps and page swipes both go
 * through startAnimation. It slides the cursor from the tab in currIndex to the new tab, using one
 * title's width as the step, and then restyles the titles.
 */
package com.ixneza.activity_new;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.fragmet.CommandFragment;
import com.ixneza.new_activity.InterviewCodeFragment;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

public class CodeActivity extends BaseActivity implements View.OnClickListener{

	private TextView firstTxt,secondTxt;
	private TextView[] titleTxt;
	private String[] titleStr = {"面试","口令"};
	private InterviewCodeFragment codeFragment;
	private CommandFragment commandFragment;
	private LinearLayout cursor;
	/**
	 * Width of one title in pixels, used as the cursor step; it stays 0 until the posted runnable
	 * measures it after layout.
	 */
	private int offset = 0;
	/**
	 * Tab the cursor currently sits under; startAnimation uses it as the slide's start.
	 */
	private int currIndex = 0;
	private ArrayList<Fragment> fragmentList;
	private MyViewPager mPager ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_code);
		
		initView();
	}

	private void initView() {
		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.backButton);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		firstTxt = (TextView) findViewById(R.id.firstTitle);
		secondTxt  = (TextView) findViewById(R.id.secondTitle);
		titleTxt = new TextView[]{firstTxt,secondTxt};
		firstTxt.setText(titleStr[0]);
		secondTxt.setText(titleStr[1]);
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);
		
		mPager = (MyViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		codeFragment = new InterviewCodeFragment();
		commandFragment = new CommandFragment();
		fragmentList.add(codeFragment);
		fragmentList.add(commandFragment);
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		// A limit of 2 keeps both fragments alive while the user switches tabs.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);
		
		cursor = (LinearLayout) findViewById(R.id.cursor);
		// 标题布局完成后再取宽度作为游标偏移量
		mPager.post(new Runnable() {

			@Override
			public void run() {
				offset = firstTxt.getWidth();
				startAnimation(0);
			}
		});
		
	}
	/**
	 * Slides the cursor from offset*currIndex to offset*positon. For example, with offset 360,
	 * moving from tab 0 to tab 1 slides from 0 to 360. It then enlarges and highlights the
	 * selected title and greys the other.
	 */
	private void startAnimation(int positon) {
		if(this != null){
			ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset * positon, 0, 0);
			currIndex = positon;
			for (int i = 0; i < titleTxt.length; i++) {
				if(i == positon){
					titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_18));
					titleTxt[i].setTextColor(getResources().getColor(R.color.login_click));
				}else{
					titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_15));
					titleTxt[i].setTextColor(getResources().getColor(R.color.grey));
				}
			}
		}
		
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int positon) {
			startAnimation(positon);
		}

	}
	
	/**
	 * Serves the fragments from fragmentList in order, so the page count always equals that list's
	 * size.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firstTitle:
			// setCurrentItem can also fire onPageSelected, so the cursor may be animated twice;
			// the second call starts and ends at the same x.
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.secondTitle:
			mPager.setCurrentItem(1);
			startAnimation(1);
			break;

		default:
			break;
		}
		
	}

}
