/*
 * Collects a keyword and city, sends a job or people search, stores the search in a per-user
 * history and opens the results screen. The confirm button and taps on history rows both lead to
 * searchJobOrPerson, which keeps the query in currentInfo and posts a request built by searchMap.
 * Responses arrive in onEventMainThread, which saves new queries with their result count and
 * starts SearchResultActivity with the list. The city comes back from CityActivity under request
 * code 34, through onActivityResult or onNewIntent. isSearchJob selects history type 0 for jobs
 * and 1 for people.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.adpter.HistoryAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.http.HttpImpl;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.SearchJobResponse;
import com.ixneza.protocol.response.SearchPeopleResponse;
import com.ixneza.classes.JobfairItem;
import com.ixneza.sql.utils.HistoryCacheUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.ClearEditText;
import com.ixneza.widget.MyListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements OnClickListener {

	private ClearEditText searchEdit;
	private TextView mCityTxt;
	private boolean isSearchJob = true;
	private String userid;
	private HistoryCacheUtil historyUtil;
	/**
	 * Sent as "num" in every request and fixed at 10.
	 */
	private int SEARCH_NUM = 10;
	private String city = "武汉市";
	/**
	 * The -1 filter values are passed unchanged into searchMap.
	 */
	private int jobtype = -1;
	private int salary = -1;
	private int rworkage = -1;
	private int agerange = -1;
	private MyListView mListView;
	private HistoryAdapter mAdapter;
	private String keyword;
	private int searchNum = 0;
	private HistoryInfo currentInfo;
	private HistoryInfo equalRecord;
	private ArrayList<HistoryInfo> historyList = new ArrayList<HistoryInfo>();
	/**
	 * Set when a new intent with extras arrives and cleared when results open; while set, onResume
	 * leaves the history list as it is.
	 */
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		userid = PreferenceUtils.getPrefString(this, "user_ID", "");
		historyUtil = HistoryCacheUtil.getInstance(this);
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.title)).setText("搜索");
		Button otherButton = (Button) findViewById(R.id.download_manage);
		otherButton.setVisibility(View.VISIBLE);
		otherButton.setText("确定");
		otherButton.setOnClickListener(this);
		// getExtras() is read without a null check, so this screen expects to be started with
		// extras.
		isSearchJob = getIntent().getExtras().getBoolean("isSearchJob", true);
		findViewById(R.id.linearLy).setOnClickListener(this);
		mCityTxt = (TextView) findViewById(R.id.currentCityTxt);
		searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
		mListView = ((MyListView) findViewById(R.id.historyList));
		mAdapter = new HistoryAdapter(this, historyList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HistoryInfo info = historyList.get(position);
				searchJobOrPerson(info);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isEdit) {
			updataListView();
		}
	}

	private void updataListView() {
		// The history cache is queried by type, 0 for jobs and 1 for people.
		int type = isSearchJob ? 0 : 1;
		historyList = historyUtil.getHistorylist(userid, type);
		mAdapter.updata(historyList);
		mAdapter.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			isEdit = true;
			// Only type 34, the city-picker code, changes the city; other extras only set isEdit.
			int requestCode = bundle.getInt("type", -1);
			if (requestCode == 34) {
				city = bundle.getString("cityName", "");
				mCityTxt.setText(city);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_manage:
			// checkEmpty also copies the edit text into keyword, so it must run before the
			// HistoryInfo below is built.
			if (checkEmpty()) {
				T.showShort(this, "搜索条件不能为空！");
				return;
			}
			int searchType = (isSearchJob ? 0 : 1);
			// The result count starts at 0 and is filled in from the response before the record is
			// saved.
			HistoryInfo info = new HistoryInfo(searchType, keyword, city, 0, getTime());
			// A repeated query only has its stored record re-timed here; new queries are saved
			// once the response arrives.
			if (historyExists(info)) {
				historyUtil.updataSearchTime(userid, equalRecord);
			}
			searchJobOrPerson(info);
			break;
		case R.id.linearLy:
			Intent intent = new Intent(this, CityActivity.class);
			intent.putExtra("type", 34);
			intent.putExtra("current", city);
			startActivityForResult(intent, 34);
			break;
		default:
			break;
		}
	}

	private boolean historyExists(HistoryInfo info) {
		boolean isEqual = false;
		// historyList is reloaded from the cache for the query's type before comparing.
		historyList = historyUtil.getHistorylist(userid, info.getType());
		for (HistoryInfo item : historyList) {
			if (item.isEquals(info)) {
				isEqual = true;
				equalRecord = item;
				// The matching cached record takes the new query's time, so updataSearchTime
				// writes the fresh timestamp.
				equalRecord.setTime(info.getTime());
				break;
			}
		}
		return isEqual;
	}

	private String getTime() {
		// Month, day and time with no year, which is what gets stored as the search time.
		SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm:ss",
				Locale.CHINA);
		return mFormat.format(new Date());
	}

	private boolean checkEmpty() {
		keyword = searchEdit.getText().toString();
		// A search is refused only when both city and keyword are empty; with the default city
		// set, an empty keyword still searches.
		return (TextUtils.isEmpty(city) && TextUtils.isEmpty(keyword));
	}

	private void searchJobOrPerson(HistoryInfo info) {
		currentInfo = info;
		// A history row of the other type switches the screen's mode to that type.
		isSearchJob = (info.getType() == 0 ? true : false);
		if (isSearchJob) {
			// Job searches send the job-type and salary filters and -1 for age range; people
			// searches below send -1 for job type and salary and the age-range filter.
			HttpImpl.getInstance(this).searchJob(searchMap(SEARCH_NUM, "",
					info.getKeyword(), info.getCity(), "", "", jobtype, salary,
					-1, rworkage), true);
		} else {
			HttpImpl.getInstance(this).searchPeople(searchMap(SEARCH_NUM, "",
					info.getKeyword(), info.getCity(), "", "", -1, -1, agerange,
					rworkage), true);
		}
	}

	/**
	 * Request fields of searchjob / searchpeople.
	 */
	static HashMap<String, Object> searchMap(int num, String marktime, String keyword, String city, String jobname,
			String education, int jobtype, int salary, int agerange, int rworkage) {
		// Every call puts the same ten keys, whatever the search type.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("num", num);
		map.put("marktime", marktime);
		map.put("keyword", keyword);
		map.put("city", city);
		map.put("jobname", jobname);
		map.put("education", education);
		map.put("jobtype", jobtype);
		map.put("salary", salary);
		map.put("agerange", agerange);
		map.put("rworkage", rworkage);
		return map;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			// Request code 34 is the city picker started from the city row; replies without data
			// are ignored.
			if (requestCode == 34) {
				city = bundle.getString("cityName", "");
				mCityTxt.setText(city);
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof SearchJobResponse) {
			SearchJobResponse response = (SearchJobResponse) event;
			// Code 0 means success; the count is kept for both the history record and the results
			// screen.
			if (response.getCode() == 0) {
				searchNum = response.getNum();
				// Only queries not already in the history are saved, after deleteMinIndex is
				// called for this user.
				if (!historyExists(currentInfo)) {
					historyUtil.deleteMinIndex(userid);
					currentInfo.setNumber(searchNum);
					historyUtil.saveHistoryInfo(userid, currentInfo);
				}
				List<GetJobItem> list = response.getList();
				// A null list shows a toast, while an empty list still opens the results screen.
				if (list != null) {
					// Clearing isEdit lets onResume reload the history when the user comes back.
					isEdit = false;
					Intent intent = new Intent(this, SearchResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("joblist", (Serializable) list);
					bundle.putBoolean("isSearchJob", isSearchJob);
					bundle.putInt("num", searchNum);
					bundle.putString("marktime", response.getMarktime());
					bundle.putString("keyword", currentInfo.getKeyword());
					bundle.putString("city", currentInfo.getCity());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					T.showShort(this, "未搜索到任何职位！");
				}
			} else {
				T.showShort(this, "未搜索到任何职位！");
			}
		} else if (event instanceof SearchPeopleResponse) {
			SearchPeopleResponse response = (SearchPeopleResponse) event;
			if (response.getCode() == 0) {
				searchNum = response.getNum();
				if (!historyExists(currentInfo)) {
					historyUtil.deleteMinIndex(userid);
					currentInfo.setNumber(searchNum);
					historyUtil.saveHistoryInfo(userid, currentInfo);
				}
				List<JobfairItem> list = response.getList();
				if (list != null) {
					isEdit = false;
					Intent intent = new Intent(this, SearchResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("peoplelist", (Serializable) list);
					bundle.putBoolean("isSearchJob", isSearchJob);
					bundle.putInt("num", searchNum);
					bundle.putString("marktime", response.getMarktime());
					bundle.putString("keyword", currentInfo.getKeyword());
					bundle.putString("city", currentInfo.getCity());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					T.showShort(this, "未搜索到任何结果！");
				}

			}
		}
	}

}
