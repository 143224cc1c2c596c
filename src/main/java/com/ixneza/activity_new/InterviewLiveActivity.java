/*
 * Shows a two-tab screen whose pages are an interview list fragment and an import fragment,
 * switched by tapping either title or by swiping the pager. A bar under the titles, half the
 * screen wide, slides to sit under the selected tab. Tab clicks and the pager's page-selected
 * callback both route through startAnimation, which keeps currIndex as the tab the bar currently
 * sits under.
 */
package com.ixneza.activity_new;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.fragmet.ImportIntervieFragment;
import com.ixneza.fragmet.InterviewListFragment;
import com.ixneza.util.DimensionUtil;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/*
 * 面试直播主界面
 */
public class InterviewLiveActivity extends BaseActivity implements
		View.OnClickListener {
	private MyViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentList;// Tab页面列表
	// 滚动条
	private LinearLayout cursor;
	/**
	 * Also the bar's width, so tab n starts at offset * n pixels.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private TextView firstTxt, secondTxt;
	private InterviewListFragment firstFragment;
	private ImportIntervieFragment secondFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_interview_live);
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						InterviewLiveActivity.this.finish();
					}
				});
		((TextView) findViewById(R.id.title)).setText("面试直播");
		firstTxt = (TextView) findViewById(R.id.firstTitle);
		secondTxt = (TextView) findViewById(R.id.secondTitle);
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);
		mPager = (MyViewPager) findViewById(R.id.viewpager);
		// The adapter reads this list on demand, so it must be filled before setAdapter is called.
		fragmentList = new ArrayList<Fragment>();
		// 添加对应的fragment到列表
		firstFragment = new InterviewListFragment();
		secondFragment = new ImportIntervieFragment();
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);
		// 创建适配器
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		// 当前页卡编号
		mPager.setCurrentItem(0);
		// With only two pages this keeps both fragments alive while switching.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);
		// 滚动条
		cursor = (LinearLayout) findViewById(R.id.cr);
		// 滚动条宽度为屏幕宽度的一半
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Example: a 1080-pixel-wide screen gives offset 540, so the bar covers exactly one of the
		// two tabs.
		offset = width / 2;
		// 设置滚动条的支空间大小
		int height = DimensionUtil.getXmlDef(this, R.dimen.widget_size_5);
		cursor.setLayoutParams(new LinearLayout.LayoutParams(offset, height));
	}

	/**
	 * 开启动画
	 */
	private void startAnimation(int positon) {
		// Slides from the current tab's position to the target, e.g. from 0 to 540 when moving
		// from tab 0 to tab 1; currIndex is updated afterwards so the next slide starts from here.
		ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset
				* positon, 0, 0);
		currIndex = positon;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.firstTitle:
			// Setting the page and animating directly keeps the bar in step with the tapped title.
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.secondTitle:
			mPager.setCurrentItem(1);
			startAnimation(1);
			break;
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
		public void onPageSelected(int positon) {// 监控选中
			// Keeps the bar in step when the page changes by swiping.
			startAnimation(positon);
		}

	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same fragment instances created in initView rather than making new ones.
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
