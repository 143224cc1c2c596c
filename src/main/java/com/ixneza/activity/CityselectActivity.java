/*
 * Lists the sub-regions of the province chosen in CityActivity, loaded from the city cache by the
 * "cityID" extra. Tapping one opens the screen chosen by "type" and passes it the picked name:
 * type 33 opens ApplyJobActivity, 59 opens CompanylistActivity and 58 opens NewMainActivity. The
 * flags CLEAR_TOP plus SINGLE_TOP clear the screens above a running instance of that activity, and
 * that instance receives the extras through onNewIntent. This screen then finishes.
 */
package com.ixneza.activity;

import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.activity_new.CompanylistActivity;
import com.ixneza.adpter.CityselectAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.CityInfo;
import com.ixneza.sql.utils.CityCacheUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择公司所在城市
 * 
 */
public class CityselectActivity extends BaseActivity {

	private CityCacheUtil mCityDao = null;
	private ListView mCityListView;
	private CityselectAdapter mCityAdapter;
	/** 省份 **/
	private List<CityInfo> mCityList = new ArrayList<CityInfo>();
	private int type ;
	private String parentCityname;
	private String parentCityId;
	private String currentCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cityselect);
		initData();
		initView();
	}

	@SuppressLint("NewApi")
	private void initData() {
		// Expects the bundle CityActivity builds; with no extras the reads below would throw.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type", -1);
		currentCity = bundle.getString("current", "");
		parentCityId = bundle.getString("cityID", "");
		parentCityname = bundle.getString("cityName", "");
		mCityDao = CityCacheUtil.getInstance(CityselectActivity.this);
		// The list is fixed here and shared with the adapter; the click handler indexes it by the
		// tapped position.
		mCityList = mCityDao.getResigonList(parentCityId);
	}

	private void initView() {
		// 初始化返回按钮
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		// The title shows the parent province name, or nothing if it was not passed.
		title.setText(parentCityname);
		
		mCityListView = (ListView) findViewById(R.id.citys_listview);
		mCityAdapter = new CityselectAdapter(this, mCityList, currentCity);
		mCityListView.setAdapter(mCityAdapter);
		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (type == 33) {
					intent.setClass(CityselectActivity.this, ApplyJobActivity.class);
				} else if (type == 59) {
					intent.setClass(CityselectActivity.this, CompanylistActivity.class);
				}else if (type == 58) {
					intent.setClass(CityselectActivity.this, NewMainActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				// The name comes straight from the list backing the adapter, so positions line up
				// one to one.
				bundle.putString("cityName", mCityList.get(position).getCityname());
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing removes this screen so Back does not return to it.
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
