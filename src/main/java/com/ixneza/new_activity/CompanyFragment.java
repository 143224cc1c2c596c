/*
 * Hosts two swipeable pages, EnterpriseFragment and JobfairFragment, under two title TextViews
 * with a sliding cursor. The root view is inflated once in onCreate and returned from
 * onCreateView, and initView runs from onActivityCreated to build the pager and measure the cursor
 * step. Title taps, page swipes and the pager's first layout all go through startAnimation, which
 * moves the cursor, restyles the titles and keeps currIndex. The search button reads currIndex to
 * choose the code it sends to SearchHistoryActivity.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.fragmet.EnterpriseFragment;
import com.ixneza.fragmet.JobfairFragment;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 企业填写人才+招聘会
 * 
 *
 */
public class CompanyFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Inflated once and reused each time the fragment's view is recreated.
	 */
	private View mMainView;
	private MyViewPager mPager;
	private EnterpriseFragment enterprsieFragment;
	private JobfairFragment jobfairFragment;

	private ArrayList<Fragment> fragmentList;
	private ImageView searchImage;
	private TextView firstTxt, secondTxt;
	private TextView[] titleTxt;
	private LinearLayout cursor;

	/**
	 * Cursor step in pixels, set from the first title's width once it is laid out.
	 */
	private int offset = 0;
	/**
	 * Page the cursor currently sits on; only startAnimation updates it.
	 */
	private int currIndex = 0;
	/**
	 * Passed to both child fragments; nothing here changes it from 0.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.n_fragment_company, null);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Detaches the cached view from any previous parent so it can be returned again, because a
		// view can have only one parent and adding it to the new container would otherwise fail.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		// 右上角搜索按钮
		searchImage = (ImageView) mMainView.findViewById(R.id.rightButton);
		searchImage.setImageResource(R.drawable.ic_n_search);
		searchImage.setOnClickListener(this);
		
		/** 标题 */
		firstTxt = (TextView) mMainView.findViewById(R.id.firstTitle);
		secondTxt = (TextView) mMainView.findViewById(R.id.secondTitle);
		titleTxt = new TextView[] { firstTxt, secondTxt };
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);

		/** 装载滑动的view */
		mPager = (MyViewPager) mMainView.findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		enterprsieFragment = new EnterpriseFragment();
		jobfairFragment = new JobfairFragment();
		// 把type值传给子Fragment
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		jobfairFragment.setArguments(bundle);
		enterprsieFragment.setArguments(bundle);
		
		fragmentList.add(enterprsieFragment);
		fragmentList.add(jobfairFragment);

		mPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);

		/** 设置滚动块width */
		cursor = (LinearLayout) mMainView.findViewById(R.id.cursor);
		// Widths are zero until layout, so measuring the title and placing the cursor wait for a
		// posted runnable.
		mPager.post(new Runnable() {

			@Override
			public void run() {
				offset = firstTxt.getWidth();
				startAnimation(0);
			}

		});
	}

	private void startAnimation(int positon) {
		// Skips the work once the fragment is no longer attached, e.g. when the posted runnable or
		// the page listener fires late.
		if (getActivity() != null) {
			// Slides from offset times currIndex to offset times positon; with offset 200, moving
			// from page 0 to page 1 passes 0 and 200. currIndex is updated afterwards, so the next
			// slide starts from this position.
			ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset
					* positon, 0, 0);
			currIndex = positon;
			// The selected title gets font_size_18 and the login_click colour, the other gets
			// font_size_15 and grey.
			for (int i = 0; i < titleTxt.length; i++) {
				if (i == positon) {
					titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources().getDimensionPixelSize(
									R.dimen.font_size_18));
							titleTxt[i].setTextColor(getActivity().getResources()
							.getColor(R.color.login_click));
				} else {
					titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity()
							.getResources().getDimensionPixelSize(
									R.dimen.font_size_15));
							titleTxt[i].setTextColor(getActivity().getResources()
									.getColor(R.color.grey));
				}
			}
		}
	}

	/** 切换事件 */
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
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.firstTitle:
			// Switches the page and restyles the titles at once.
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.secondTitle:
			mPager.setCurrentItem(1);
			startAnimation(1);
			break;
		case R.id.rightButton: // 搜索
			Intent mIntent = new Intent(getActivity(),
					SearchHistoryActivity.class);
			// The first page sends code 63, the second sends 6.
			if (currIndex == 0) {
				mIntent.putExtra("code", 63);
			} else {
				mIntent.putExtra("code", 6);
			}
			startActivity(mIntent);
			break;
		default:
			break;
		}

	}
}
