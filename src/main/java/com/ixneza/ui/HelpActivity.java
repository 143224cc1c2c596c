/*
 * Shows a help screen in a two-tab switch layout whose pager holds a single FeedbackFragment. The
 * "position" intent extra is passed to that fragment in its arguments. The title bar's right
 * button, labelled "提交", tells the fragment to submit feedback. The pager adapter keeps
 * feedFragment pointing at the instance the FragmentManager actually attaches, which after
 * recreation can be a restored fragment rather than the one created in initView.
 */
package com.ixneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.fragmet.FeedbackFragment;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 帮助
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	private TextView firstTitle, secondTitle;
	private MyViewPager mPager;
	private ArrayList<Fragment> fragmentList;
	private FeedbackFragment feedFragment;
	private View line1, line2;
	private String position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double_fragment_switch);
		initData();
		initView();
	}

	private void initData() {
		// Null when the extra is absent; it is passed on unchanged.
		position = getIntent().getStringExtra("position");
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setText("提交");
		firstTitle = (TextView) findViewById(R.id.tv_first_title);
		firstTitle.setOnClickListener(this);
		secondTitle = (TextView) findViewById(R.id.tv_second_title);
		secondTitle.setOnClickListener(this);
		firstTitle
				.setTextColor(getResources().getColor(R.color.color_fd9033));
		secondTitle.setTextColor(getResources().getColor(R.color.color_000000));
		// The first title and both underlines are hidden, leaving only the second title showing.
		firstTitle.setVisibility(View.GONE);
		line1 = findViewById(R.id.line1);
		line1.setVisibility(View.GONE);
		line2 = findViewById(R.id.line2);
		line2.setVisibility(View.GONE);
		fragmentList = new ArrayList<Fragment>();
		feedFragment = new FeedbackFragment();
		Bundle bundle = new Bundle();
		// initData has already read position, because onCreate calls it before initView.
		bundle.putString("position", position);
		feedFragment.setArguments(bundle);
		// A single entry, so the pager has one page at index 0.
		fragmentList.add(feedFragment);
		mPager = (MyViewPager) findViewById(R.id.viewpager);
		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			hideKeyBoard(view);
			finish();
			break;
		case R.id.rightBtn:
			if (feedFragment != null) {
				// Delegates submission to whichever fragment instance instantiateItem last
				// recorded.
				feedFragment.submitFeedbackData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Restyles the titles and underlines to match the selected page and moves the pager there;
	 * onPageSelected calls it with the page index.
	 */
	private void switchPager(int positon) {
		if (positon == 0) {
			firstTitle.setTextColor(getResources().getColor(
					R.color.color_fd9033));
			secondTitle.setTextColor(getResources().getColor(
					R.color.color_000000));
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
			mPager.setCurrentItem(0);
		} else {
			firstTitle.setTextColor(getResources()
					.getColor(R.color.color_000000));
			secondTitle.setTextColor(getResources().getColor(
					R.color.color_fd9033));
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
			mPager.setCurrentItem(1);
		}
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter returns an existing fragment from the FragmentManager when one
			// is already attached under this position. Storing it keeps the submit button acting
			// on the fragment actually on screen.
			Object fragment = super.instantiateItem(container, position);
			if (fragment instanceof FeedbackFragment) {
				feedFragment = (FeedbackFragment) fragment;
			}
			return fragment;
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
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int positon) {
			switchPager(positon);
		}

	}

}
