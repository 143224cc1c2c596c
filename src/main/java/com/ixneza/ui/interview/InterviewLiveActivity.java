package com.ixneza.ui.interview;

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

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.fragmet.ImportIntervieFragment;
import com.ixneza.ui.fragmet.InterviewListFragment;
import com.ixneza.util.DimensionUtil;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/**
 * Shows two pages in a swipeable pager, an interview list and an import list, under two tappable
 * titles. A cursor bar half the screen wide slides under the active title. Title taps and page
 * swipes both go through startAnimation, which shares currIndex so each slide starts where the
 * last one ended.
 */
public class InterviewLiveActivity extends BaseActivity implements View.OnClickListener{
	
    private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	
	private LinearLayout cursor;
	private MyViewPager mPager;
    private TextView firstTxt;
    private TextView secondTxt;
	private ArrayList<Fragment> fragmentList;
	
	private InterviewListFragment firstFragment;
	private ImportIntervieFragment secondFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_live);
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InterviewLiveActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("面试直播");

		firstTxt = (TextView) findViewById(R.id.tv_first_title);
		secondTxt = (TextView) findViewById(R.id.tv_second_title);
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);

		mPager = (MyViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<>();
		firstFragment = new InterviewListFragment();
		secondFragment = new ImportIntervieFragment();
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		// A limit of 2 keeps both fragments alive, so switching tabs does not rebuild either page.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);
		
		cursor = (LinearLayout) findViewById(R.id.cr);
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();// 获取分辨率宽度
		// With a 1080 px wide screen the offset is 540, so the cursor sits at 0 for the first tab
		// and 540 for the second.
		offset = screenWidth / 2;// 计算偏移量*
		int height = DimensionUtil.getXmlDef(this, R.dimen.widget_size_5);
		// The cursor is exactly one tab wide and as tall as the widget_size_5 dimension.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(offset, height);
		cursor.setLayoutParams(lp);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_first_title:
			// If the page listener has already run for this index, currIndex equals the target,
			// and this call slides the cursor from its position to the same spot.
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.tv_second_title:
			mPager.setCurrentItem(1);
			startAnimation(1);
			break;
		}
	}
    
    /**
     * Serves the fragments built in initView, so page positions follow the order in which they
     * were added to fragmentList.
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
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int positon) {
			// Swipes reach the cursor through this callback, while title taps also call
			// startAnimation directly.
			startAnimation(positon);
		}
	}
    
    /**
     * Passes offset times the previous index and offset times the new index, then records the new
     * index so the next slide starts here; with an offset of 540, going from tab 0 to tab 1 passes
     * 0 and 540.
     */
    private void startAnimation(int positon) {
		ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset * positon, 0, 0);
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
	
}
