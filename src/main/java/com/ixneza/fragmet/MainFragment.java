/*
 * Hosts a three-page pager and serves as a home screen: a row of title TextViews and a sliding
 * cursor track the current page, and a city selector filters the lists on pages 1 and 2. The city
 * comes from the "city" preference, from CityListActivity through onActivityResult, or from a
 * Baidu location fix. Each route strips a trailing "市" for display, then pushes the city to the
 * child fragments through update. The cursor position (currIndex) is shared between click
 * handling, the page listener and onResume, which rereads the "user_change" and "poor" preferences
 * when page 1 is showing.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixneza.activity.SearchJobActivity;
import com.ixneza.ui.search.CityListActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 首页
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

	private final String TAG = "MainFragment";
	private TextView firstTxt, secondTxt, threeTxt,curentcity;
	private MyViewPager mPager;
	/**
	 * Pixel step between cursor positions, set in initView as one third of widget_size_170; for
	 * example, 510 px gives 170.
	 */
	private int offset = 0;
	/**
	 * Index of the page the cursor currently marks; startAnimation uses it as the slide's start
	 * point before overwriting it.
	 */
	private int currIndex = 0;
	private TextView[] titleTxt;
	private LinearLayout cursor;
	private View mMainView;
	private Button searchBtn;
	private ArrayList<Fragment> fragmentList;
	private CommandFragment commandFragment;
	private EnterpriseFragment enterprsieFragment;
	private JobfairFragment jobfairFragment;
	/**
	 * Read from the arguments; 1 turns the city area into a back control and skips locating, and
	 * the value is passed on to the child fragments.
	 */
	private int type = 0;
	private String city = "全国";
	private String keyword = "";
	private LinearLayout cityLy;
	/**
	 * Created lazily by loadLocation and stopped both in onDestroy and once a fix yields a city.
	 */
	private LocationClient locationClient = null;

	public MainFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated once per fragment instance, so onCreateView can return the same
		// tree each time the fragment's view is recreated.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_main, null);

		if (getArguments() != null) {
			type = getArguments().getInt("type", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A reused view may still be attached to its old container, and adding it again would
		// throw, so the old parent's children are cleared first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null)
			parent.removeAllViewsInLayout();
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Page 1 is refreshed only when the "user_change" flag is set; its "poor" flag is
		// forwarded through setQiuzhi.
		boolean isChange = PreferenceUtils.getPrefBoolean(getActivity(),
				"user_change", false);
		if (isChange && currIndex == 1) {
			boolean qiuzhi = PreferenceUtils.getPrefBoolean(getActivity(),
					"poor", false);
			enterprsieFragment.setQiuzhi(qiuzhi);
		}
	}

	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// show and hide transactions do not run the lifecycle callbacks, so hiding and showing are
		// routed to onPause and onResume by hand.
		if (hidden) {
			onPause();
		} else {
			onResume();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// initView has already registered this fragment as the cityLy click handler; here that
		// handler is replaced so the city area finishes the activity.
		if (type == 1) {
			curentcity = (TextView) mMainView.findViewById(R.id.curentcity);
			curentcity.setCompoundDrawables(null, null, null, null);
			curentcity.setBackgroundResource(R.drawable.ic_return_irrow);
			curentcity.setText("");

			cityLy = (LinearLayout) mMainView.findViewById(R.id.cityLy);
			cityLy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});

		} else {
			loadLocation();
		}

	}

	private void initView() {
		searchBtn = (Button) mMainView.findViewById(R.id.rightBtn);
		searchBtn.setBackgroundResource(R.drawable.ic_index_search);
		searchBtn.setOnClickListener(this);

		firstTxt = (TextView) mMainView.findViewById(R.id.firstTitle);
		secondTxt = (TextView) mMainView.findViewById(R.id.secondTitle);
		threeTxt = (TextView) mMainView.findViewById(R.id.threeTitle);
		titleTxt = new TextView[] { firstTxt, secondTxt, threeTxt };
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);
		threeTxt.setOnClickListener(this);

		cityLy = (LinearLayout) mMainView.findViewById(R.id.cityLy);
		cityLy.setOnClickListener(this);
		curentcity = (TextView) mMainView.findViewById(R.id.curentcity);

		String localcity = PreferenceUtils.getPrefString(getActivity(), "city",
				"");
		// 在进行查询，城市去掉市
		if (!TextUtils.isEmpty(localcity) && localcity.endsWith("市")) {
			// For example, a stored "北京市" is shown as "北京"; an empty preference falls back to
			// "全国".
			localcity = localcity.substring(0, localcity.length() - 1);
		}
		if (localcity.equals("")) {
			curentcity.setText("全国");
		} else {
			curentcity.setText(localcity);
		}

		mPager = (MyViewPager) mMainView.findViewById(R.id.mainpager);
		// The child fragments are created only once, so a rebuilt view reuses the same instances,
		// and both list fragments share one argument Bundle.
		if (fragmentList == null) {
		fragmentList = new ArrayList<Fragment>();
		commandFragment = new CommandFragment();
		enterprsieFragment = new EnterpriseFragment();
		jobfairFragment = new JobfairFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("city", localcity);
		jobfairFragment.setArguments(bundle);
		enterprsieFragment.setArguments(bundle);

		fragmentList.add(commandFragment);
		fragmentList.add(enterprsieFragment);
		fragmentList.add(jobfairFragment);
		}
		mPager.setAdapter(new SectionsPagerAdapter(getFragmentManager()));
		// This runs before the page listener is attached, so it fires no onPageSelected; the
		// startAnimation(1) call below sets the cursor and title sizes itself.
		mPager.setCurrentItem(1);
		// A limit of 3 on three pages keeps every child fragment alive while swiping.
		mPager.setOffscreenPageLimit(3);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);
		cursor = (LinearLayout) mMainView.findViewById(R.id.cr);
		int width = getActivity().getResources().getDimensionPixelSize(
				R.dimen.widget_size_170);
		offset = width / 3;
		startAnimation(1);

		// startAnimation hides the search button on each page change, and only these child scroll
		// callbacks show it again.
		enterprsieFragment.setOnScrolledLister(new EnterpriseFragment.OnScrolledListener() {

			@Override
			public void ScrollListener(boolean isShowing) {
				if (isShowing) {
					searchBtn.setVisibility(View.VISIBLE);
				} else {
					searchBtn.setVisibility(View.INVISIBLE);
				}
			}
		});

		jobfairFragment.setOnScrolledLister(new JobfairFragment.OnScrolledListener() {

			@Override
			public void ScrollListener(boolean isShowing) {
				if (isShowing) {
					searchBtn.setVisibility(View.VISIBLE);
				} else {
					searchBtn.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	public void setCity(String city) {
		if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}
		// The stripped name is shown and passed to update with an empty keyword.
		curentcity.setText(city);
		update(city, "");
	}

	/**
	 * Sends the same city and keyword to both list fragments; a null child is skipped.
	 */
	public void update(String city, String keyword) {
		L.i(TAG, "city = " + city + ",update 000");
		if (jobfairFragment != null) {
			jobfairFragment.requestList(city, keyword);
		}
		if (enterprsieFragment != null) {
			enterprsieFragment.requestList(city, keyword);
		}
	}

	public void serach(String keyword) {
		// The city is read back from the label, so "全国" is turned into "" before querying; page 0
		// has no case and ignores the search.
		city = curentcity.getText().toString();
		if (city.equals("全国")) {
			city = "";
		}
		switch (mPager.getCurrentItem()) {
		case 2:
			if (jobfairFragment != null) {
				jobfairFragment.requestList(city, keyword);
			}
			break;
		case 1:
			if (enterprsieFragment != null) {
				enterprsieFragment.requestList(city, keyword);
			}
			break;
		}
	}

	/**
	 * 游标动画
	 */
	private void startAnimation(int positon) {
		// Needs initView to have set cursor, titleTxt, searchBtn and enterprsieFragment. The
		// cursor slides from offset*currIndex to offset*positon; going from page 0 to 2 with
		// offset 170 gives 0 to 340.
		searchBtn.setVisibility(View.INVISIBLE);
		ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset
				* positon, 0, 0);
		currIndex = positon;
		for (int i = 0; i < titleTxt.length; i++) {
			if (i == positon) {
				titleTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(
								R.dimen.font_size_18));
			} else {
				titleTxt[i].setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(
								R.dimen.font_size_15));
			}
		}
		// Same check as onResume, so landing on page 1 applies a changed "poor" flag too.
		if(currIndex == 1){
		boolean isChange = PreferenceUtils.getPrefBoolean(getActivity(),
				"user_change", false);
		if (isChange) {
			boolean qiuzhi = PreferenceUtils.getPrefBoolean(getActivity(),
					"poor", false);
			enterprsieFragment.setQiuzhi(qiuzhi);
		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// The "poor" preference picks code 61 or 62 as the extra for SearchJobActivity.
			boolean qiuzhi = PreferenceUtils.getPrefBoolean(getActivity(),
					"poor", false);
			Intent mIntnet = new Intent(getActivity(), SearchJobActivity.class);
			if (qiuzhi) {
				mIntnet.putExtra("code", 61);
			} else {
				mIntnet.putExtra("code", 62);
			}
			startActivity(mIntnet);
			break;
		case R.id.firstTitle:
			// onPageSelected also calls startAnimation, but only when the page really changes, so
			// the direct call covers tapping the title of the page already shown.
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.secondTitle:
			startAnimation(1);
			mPager.setCurrentItem(1);
			break;
		case R.id.cityLy:
			Intent intent = new Intent(getActivity(), CityListActivity.class);
			// Request code 58 must match the case in onActivityResult.
			startActivityForResult(intent, 58);
			break;
		case R.id.threeTitle:
			startAnimation(2);
			mPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	public void hideKeyBoard(View v) {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only while the input method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * ViewPager滑动监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Swipes and setCurrentItem calls move the cursor and title sizes through startAnimation.
		 */
		public void onPageSelected(int positon) {
			startAnimation(positon);
		}

	}

	/**
	 * Serves the prebuilt fragmentList by position; titles are null because the title row is drawn
	 * with separate TextViews.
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
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or empty result brings no intent and changes nothing.
		if (intent == null) {
			return;
		}
		intent.getExtras();
		switch (requestCode) {
		case 58:
			// The full name is stored in the field and the application; only the label gets the
			// suffix-free form, and "全国" maps to an empty city filter.
			city = intent.getStringExtra("city");
			String c = city;
			// 在进行查询，城市去掉市
			if (!TextUtils.isEmpty(c) && city.endsWith("市")) {
				c = c.substring(0, c.length() - 1);
			}
			curentcity.setText(c);
			XtApplication.getInstance().setCity(city);
			if (city.equals("全国")) {
				update("", "");
			} else {
				update(city, "");
			}
			break;
		}
	}

	/**
	 * The client is set up once and restarted on later calls; the 2000 ms scan span keeps fixes
	 * arriving until the listener stops it.
	 */
	public void loadLocation() {
		if (locationClient == null) {
			locationClient = new LocationClient(getActivity());
			locationClient.registerLocationListener(new LocationListenner());
			LocationClientOption option = new LocationClientOption();
			option.setAddrType("all");
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(2000);
			locationClient.setLocOption(option);
		}
		locationClient.start();
		locationClient.requestLocation();
	}

	/**
	 * 百度定位
	 */
	private class LocationListenner implements BDLocationListener {

		/**
		 * Fixes without a city are ignored and the client keeps running. Once a city arrives, a
		 * match with the saved "city" preference is shown directly; otherwise a dialog asks
		 * whether to switch.
		 */
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			final String city = location.getCity();
			if (!TextUtils.isEmpty(city)) {
				locationClient.stop();
				String localcity = PreferenceUtils.getPrefString(
						getActivity(), "city", "");
				// 定位城市与已保存城市相同时直接显示，否则询问是否切换
				if (!localcity.equals("") && localcity.equals(city)) {
					String c = city;
					// 在进行查询，城市去掉市
					if (!TextUtils.isEmpty(c) && city.endsWith("市")) {
						c = c.substring(0, c.length() - 1);
					}
					curentcity.setText(c);
					XtApplication.getInstance().setCity(city);
				} else {
					showAlertDialog("提示", "定位城市为" + city + "，是否切换？", "切换",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Confirming saves the located city as the preference and
									// refreshes both lists; cancelling leaves everything
									// unchanged.
									String c = city;
									// 在进行查询，城市去掉市
									if (!TextUtils.isEmpty(c)
											&& city.endsWith("市")) {
										c = c.substring(0, c.length() - 1);
									}
									curentcity.setText(c);
									PreferenceUtils.setPrefString(
											getActivity(), "city", city);
									XtApplication.getInstance().setCity(c);
									update(city, "");
								}
							}, "取消", new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							});
				}
			}
		}
	}

}
