/*
 * Shows two tabbed fragments, an invite record and an answer record, for one job in a swipeable
 * pager with a sliding underline cursor. Both fragments receive the job id and job text taken from
 * the launching intent. Tab taps and page swipes both go through startAnimation, which moves the
 * cursor and recolours the tab titles. It also records the current tab in currIndex, which
 * onActivityResult uses to decide which fragments to reload.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.fragmet.AnswerRecordFragment;
import com.ixneza.fragmet.InviteRecordFragment;
import com.ixneza.util.DimensionUtil;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 线下面试详情界面
 * */
public class OfflineAnswerActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView firstTxt, secondTxt;
	private MyViewPager mPager;
	private ArrayList<Fragment> fragmentList;
	private InviteRecordFragment firstFragment;
	private AnswerRecordFragment secondFragment;
	/**
	 * Cursor width in pixels, half the screen width, which is also the distance between the two
	 * tab positions.
	 */
	private int offset = 0;
	/**
	 * Index of the tab the cursor currently sits under; startAnimation slides from here.
	 */
	private int currIndex = 0;
	private String jobinfoid;
	private LinearLayout cursor;
	private String jobcontent;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_offline_interview);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			jobinfoid = bundle.getString("jobinfoid", "");
			jobcontent = bundle.getString("jobcontent", "");
		}
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						OfflineAnswerActivity.this.finish();
					}

				});
		TextView title = (TextView) findViewById(R.id.title);
		if (!TextUtils.isEmpty(jobcontent)){
			title.setText(jobcontent);
		}else{
			title.setText("面试记录");
		}
		
		firstTxt = (TextView) findViewById(R.id.firstTitle);
		secondTxt = (TextView) findViewById(R.id.secondTitle);
		firstTxt.setText("邀请记录");
		secondTxt.setText("答题记录");
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);

		mPager = (MyViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		firstFragment = new InviteRecordFragment();
		secondFragment = new AnswerRecordFragment();
		// One Bundle object is given as arguments to both fragments.
		Bundle bundle = new Bundle();
		bundle.putString("jobinfoid", jobinfoid);
		bundle.putString("jobcontent", jobcontent);
		firstFragment.setArguments(bundle);
		secondFragment.setArguments(bundle);
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		// Keeping both pages alive means neither fragment is destroyed while the user swipes
		// between them.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);

		cursor = (LinearLayout) findViewById(R.id.cr);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// For example, a 1080-pixel-wide screen gives an offset of 540, so the cursor covers one
		// tab.
		offset = width / 2;
		int height = DimensionUtil.getXmlDef(this, R.dimen.widget_size_5);
		cursor.setLayoutParams(new LinearLayout.LayoutParams(offset, height));
	}

	private void startAnimation(int positon) {
		// With an offset of 540, moving from tab 0 to tab 1 slides the cursor from x=0 to x=540.
		ImageAnimatioin.SetImageSlide(cursor, (offset * currIndex), (offset
				* positon), 0, 0);
		// Updated only after the slide, because the slide's start point uses the previous index.
		currIndex = positon;
		if (positon == 0) {
			firstTxt.setTextColor(getResources().getColor(
					R.color.login_click));
			secondTxt.setTextColor(getResources().getColor(R.color.black));
		} else {
			firstTxt.setTextColor(getResources().getColor(R.color.black));
			secondTxt.setTextColor(getResources().getColor(
					R.color.login_click));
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && requestCode == 100) {
			// FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>",
			// so this finds the instance the fragment manager holds, which after recreation may
			// differ from the one created in initView.
			Fragment shownFirst = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.viewpager + ":0");
			if (shownFirst instanceof InviteRecordFragment) {
				firstFragment = (InviteRecordFragment) shownFirst;
			}
			Fragment shownSecond = getSupportFragmentManager().findFragmentByTag(
					"android:switcher:" + R.id.viewpager + ":1");
			if (shownSecond instanceof AnswerRecordFragment) {
				secondFragment = (AnswerRecordFragment) shownSecond;
			}
			// The invite list is reloaded only while its tab is selected, but the answer list is
			// reloaded every time.
			if (firstFragment != null && currIndex == 0) {
				firstFragment.initData();
			}
			if (secondFragment != null) {
				secondFragment.initData();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.firstTitle:
			// The pager move and the cursor animation are both started here for a tab tap.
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

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initView, in the same order as the tabs.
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

}
