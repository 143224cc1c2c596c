/*
 * Lets the user pick a region and sends it back to the caller as a result holding "type" and
 * "cityName". There are three ways to pick: tap the located city, tap a hot city from a
 * string-array resource, or tap a province from the city cache. A province whose name contains 香港,
 * 澳门 or 台湾 is returned at once; any other province opens CityselectActivity with its id, its name,
 * the type and the "current" key. The located city comes from XtApplication, and while it is empty
 * setLocation starts a polling timer.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.adpter.CityAdapter;
import com.ixneza.adpter.CityselectAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.CityInfo;
import com.ixneza.listener.ServiceListener;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.CityCacheUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择公司所在城市
 * 
 */
public class CityActivity extends BaseActivity {

	private CityCacheUtil citydao = null;
	/** 热门城市数据 **/
	private String[] hotCity;
	/** 热门城市HotcityLv **/
	private ListView mHotcityLv,mProvinceLv;
	/** 城市适配器 **/
	private CityAdapter adapter;
	private CityselectAdapter mCityAdapter;
	/** 定位地址 **/
	private TextView mCurrentCity;
	/** 省份 **/
	private List<CityInfo> mCityList = new ArrayList<CityInfo>();
	/**
	 * Stays -1 when the intent carries no "type" extra; it is echoed in every result and forwarded
	 * to CityselectActivity, which uses it to choose the next screen.
	 */
	private int type = -1;
	/**
	 * Overwritten from XtApplication in onCreate before initView or the timer can read it.
	 */
	private String city = "wh";
	private String key = "";
	/**
	 * Runs for 20 seconds with ticks 10 seconds apart, so the city is checked at start, at about
	 * 10 seconds, and finally at 20 seconds; once a city appears, cancel() stops the timer and
	 * onFinish does not run.
	 */
	private CountDownTimer countdownTimer = new CountDownTimer(20 * 1000, 10 * 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			city = XtApplication.getInstance().getCity();
			if (!TextUtils.isEmpty(city)) {
				mCurrentCity.setClickable(true);
				setLocation();
				cancel();
			}
		}

		@Override
		public void onFinish() {
			city = XtApplication.getInstance().getCity();
			if (TextUtils.isEmpty(city)) {
				mCurrentCity.setClickable(false);
				// Sentinel text that setLocation recognises so the failure label stays
				// unclickable.
				city = "定位失败";
			}
			setLocation();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		// 开启注册服务
		bindService();
		hotCity = getResources().getStringArray(R.array.hotcity_array);
		citydao = CityCacheUtil.getInstance(CityActivity.this);
		mCityList = citydao.getProvinceLists();
		city = XtApplication.getInstance().getCity();
		initView();
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type", -1);
			// May be null when absent; it is passed to both adapters and forwarded to the city
			// screen.
			key = bundle.getString("current");
		}
		// 初始化返回按钮
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("选择地区");

		mCurrentCity = (TextView) findViewById(R.id.current_city);
		if (!TextUtils.isEmpty(city)) {
			mCurrentCity.setText(city);
		}
		mCurrentCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("type", type);
				// Sends whatever text is displayed; setLocation makes this view clickable only
				// when a real city is shown.
				intent.putExtra("cityName", mCurrentCity.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		mHotcityLv = (ListView) findViewById(R.id.hotcity_listview);
		adapter = new CityAdapter(this, hotCity,key);// 填充热门城市数据
		mHotcityLv.setAdapter(adapter);
		mHotcityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("type", type);
				intent.putExtra("cityName", hotCity[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		mProvinceLv = (ListView) findViewById(R.id.provinces_lv);
		mCityAdapter = new CityselectAdapter(this,mCityList,key);
		mProvinceLv.setAdapter(mCityAdapter);
		mProvinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityInfo city = (CityInfo) mCityAdapter.getItem(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				bundle.putString("cityID", city.getId());
				bundle.putString("cityName", city.getCityname());
				bundle.putString("current", key);
				intent.putExtras(bundle);
				// These three regions are returned directly, with no city-level step.
				if (city.getCityname().contains("香港") || city.getCityname().contains("澳门")|| city.getCityname().contains("台湾")) {
					setResult(RESULT_OK, intent);
					finish();
				} else{
					// The province bundle is started rather than returned, so this screen stays
					// underneath and CityselectActivity opens the destination itself.
					intent.setClass(CityActivity.this, CityselectActivity.class);
					startActivity(intent);
				}
			}
		});
		
		setLocation();
		setServiceListener(new ServiceListener() {
			
			@Override
			public void getService(AppService mService) {
				// Refreshes the label when the service becomes available, in case the city arrived
				// meanwhile.
				setLocation();
			}
		});

	}

	// 设置定位地址
	private void setLocation() {
		// An empty city shows a waiting label and starts the poller; any other value is shown as
		// is.
		if (TextUtils.isEmpty(city)) {
			mCurrentCity.setText("正在定位…");
			mCurrentCity.setClickable(false);
			countdownTimer.start();
		} else {
			if (city.equals("定位失败")) {
				mCurrentCity.setClickable(false);
			} else {
				mCurrentCity.setClickable(true);
			}
			mCurrentCity.setText(city);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		// The null check and reset keep a second onDestroy path from cancelling twice.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}
