/*
 * Runs a search for either jobs or job seekers, chosen by the integer "code" extra (61 searches
 * jobs, 62 searches people), inside one container that swaps between a history view and a result
 * view. onCreate reads the intent and cached job names, wires the search bar, and shows the saved
 * history for this user and search type. Confirming a keyword, or tapping a history row, calls
 * initMenu to build the filter menu and pull-to-refresh list, then fires an HttpImpl request.
 * Responses come back through onEventMainThread, which fills the shared lists, pages with the
 * returned marktime and writes the result count back to the history cache.
 */
package com.ixneza.activity_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;
import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.JobDetailsActivity;
import com.ixneza.ui.search.CityListActivity;
import com.ixneza.adpter.ApplyjobAdapter;
import com.ixneza.adpter.HistoryAdapter;
import com.ixneza.adpter.RecuritmentAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.classes.JobInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.SearchJobResponse;
import com.ixneza.protocol.response.SearchPeopleResponse;
import com.ixneza.classes.JobfairItem;
import com.ixneza.sql.utils.HistoryCacheUtil;
import com.ixneza.sql.utils.JobCacheUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.ListHeaderView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The confirm/cancel button, city button and clear icon all route through onClick; the list, menu
 * and history rows use their own anonymous listeners.
 */
public class SearchGActivity extends BaseActivity implements View.OnClickListener {

	private ListView mListView;
	private ApplyjobAdapter mJobAdapter;
	private RecuritmentAdapter mPeopleAdapter;

	private PullToRefreshListView listView;

	/**
	 * Accumulates every loaded page of job results; the adapter built in initMenu holds this same
	 * list, so it is cleared and appended in place rather than replaced.
	 */
	private ArrayList<GetJobItem> joblist = new ArrayList<GetJobItem>();
	private ArrayList<JobfairItem> peoplelist = new ArrayList<JobfairItem>();

	private TextView cancelTxt, cityTxt;
	private EditText mSearchEdit;
	private Intent intent = null;
	/**
	 * An empty city means nationwide, and an empty jobname or education means that filter is off;
	 * these strings are passed unchanged into the HttpImpl calls.
	 */
	private String city = "", keyword = "", jobname = "", education = "";

	/**
	 * SEARCH_NUM is the page size sent with every request.
	 */
	private int code, SEARCH_NUM = 10;
	/**
	 * marktime is the paging cursor from the last successful response; load-more sends it back so
	 * the next page continues from there.
	 */
	private String userid, marktime;
	/**
	 * searchType is only set for codes 61 and 62 and selects which history records are loaded.
	 */
	private int searchType;

	private String[] degreeArr2, ageArr3, salaryArr3, workageArr4, typeArr2,
			jobnameArr1, titleArray;

	private DropDownMenu mMenu;
	private ListHeaderView mHeader;
	/**
	 * Each value is the selected menu row minus one, so row 0 maps to -1, the same value initMenu
	 * resets to.
	 */
	private int intworkage = -1, intsalary = -1, intage = -1, intjobtype = -1;
	InputMethodManager manager;
	private ImageView deleteImg;
	/**
	 * While isLoadMore is false, the next successful response replaces the list instead of
	 * appending; hasMoreData tells the list whether scroll-loading may continue.
	 */
	private boolean isLoadMore = false, hasMoreData = true;

	private LinearLayout s_l;
	private LayoutInflater inflater;
	private View historyView, resultview;
	private MyListView mHistoryLv;
	private HistoryAdapter mHistoryAdapter;
	private HistoryCacheUtil historyUtil;
	private ArrayList<HistoryInfo> historyList = new ArrayList<HistoryInfo>();
	/**
	 * currentInfo is the record of the search in progress, used by saveHistory; equalRecord is the
	 * matching cached record found by historyExists.
	 */
	private HistoryInfo currentInfo, equalRecord;
	/**
	 * isHistoryShow decides whether cancel closes the screen or returns to history; isFilter stops
	 * menu-filtered searches from rewriting history counts.
	 */
	private boolean isHistoryShow = true, isFilter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_search_g);
		// initData must run first, because addHistoryView reads userid and searchType and initMenu
		// later reads the arrays it builds.
		initData();
		initView();
		addHistoryView();
	}

	/**
	 * Each call resets every filter and inflates a fresh result view, header and adapter; the
	 * backing lists are not cleared here but on the next first-page response, since isLoadMore is
	 * set false.
	 */
	private void initMenu() {
		isHistoryShow = false;
		isLoadMore = false;
		jobname = "";
		education = "";
		intworkage = -1;
		intsalary = -1;
		intage = -1;
		intjobtype = -1;
		s_l.removeAllViews();
		resultview = inflater.inflate(R.layout.search_result, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		resultview.setLayoutParams(params);
		mMenu = (DropDownMenu) resultview.findViewById(R.id.menu);
		mMenu.setmMenuCount(titleArray.length);
		mMenu.setmShowCount(6);
		mMenu.setShowCheck(true);
		mMenu.setmMenuTitleTextSize(16);
		mMenu.setmMenuTitleTextColor(Color.parseColor("#777777"));
		mMenu.setmMenuListTextSize(16);
		mMenu.setmMenuListTextColor(Color.BLACK);
		mMenu.setmMenuBackColor(Color.parseColor("#eeeeee"));
		mMenu.setmMenuPressedBackColor(Color.WHITE);
		mMenu.setmMenuPressedTitleTextColor(Color.BLACK);
		mMenu.setmCheckIcon(R.drawable.ico_make);
		mMenu.setmUpArrow(R.drawable.ic_arrow_up);
		mMenu.setmDownArrow(R.drawable.ic_arrow_down);
		mMenu.setDefaultMenuTitle(titleArray);
		mMenu.setShowDivider(false);
		mMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
		mMenu.setmMenuListSelectorRes(R.color.white);
		mMenu.setmArrowMarginTitle(20);

		listView = (PullToRefreshListView) resultview
				.findViewById(R.id.resultListview);
		listView.setPullRefreshEnabled(true);
		// Pulling up is disabled; scrolling to the bottom triggers onPullUpToRefresh instead.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mHeader = new ListHeaderView(SearchGActivity.this);
		// The header sits at list position 0 and cannot be selected, so the item click handler
		// subtracts 1 to index into the data lists.
		mListView.addHeaderView(mHeader, null, false);
		List<String[]> items = new ArrayList<String[]>();
		// The column order added here must match the ColumnIndex cases in onSelected; for example,
		// column 1 is job type for code 61 but degree for code 62.
		switch (code) {
		case 61:
			items.add(jobnameArr1);
			items.add(typeArr2);
			items.add(salaryArr3);
			items.add(workageArr4);
			mJobAdapter = new ApplyjobAdapter(SearchGActivity.this, joblist);
			mListView.setAdapter(mJobAdapter);
			break;
		case 62:
			items.add(jobnameArr1);
			items.add(degreeArr2);
			items.add(ageArr3);
			items.add(workageArr4);
			mPeopleAdapter = new RecuritmentAdapter(SearchGActivity.this,
					peoplelist);
			mListView.setAdapter(mPeopleAdapter);
			break;

		default:
			break;
		}

		mMenu.setmMenuItems(items);
		mMenu.setIsDebug(false);
		s_l.addView(resultview);
		mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {

			@Override
			public void onSelected(View listview, int RowIndex, int ColumnIndex) {
				L.i("MainActivity", "select " + ColumnIndex + " column and "
						+ RowIndex + " row");
				String s;
				switch (ColumnIndex) {
				case 0:
					s = jobnameArr1[RowIndex];
					if (s.equals("不限")) {
						jobname = "";
					} else {
						jobname = s;
					}
					break;
				case 1:
					if (code == 61) {
						s = typeArr2[RowIndex];
						// Row 0 gives -1, which matches the reset value; row 3 gives 2.
						intjobtype = RowIndex - 1;
					} else {
						s = degreeArr2[RowIndex];
						// The first degree entry is treated as the no-limit choice and clears the
						// education filter.
						if (s.equals(degreeArr2[0])) {
							education = "";
						} else {
							education = s;
						}
					}
					break;
				case 2:
					if (code == 61) {
						s = salaryArr3[RowIndex];
						intsalary = RowIndex - 1;
					} else {
						s = ageArr3[RowIndex];
						intage = RowIndex - 1;
					}
					break;
				case 3:
					s = workageArr4[RowIndex];
					intworkage = RowIndex - 1;
					break;
				default:
					break;
				}
				// A filter change restarts from the first page, and isFilter keeps saveHistory
				// from counting this filtered total as the keyword's result.
				isLoadMore = false;
				isFilter = true;
				// Unlike searchJobOrPerson, this path rereads the keyword from the edit box, sends
				// the jobname filter and shows no progress dialog.
				startSearch("");
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				startSearch("");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Load-more sends the cursor from the last response so the server continues after
				// the rows already shown.
				startSearch(marktime);
			}

		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				if (code == 61) {
					intent.setClass(SearchGActivity.this,
							JobDetailsActivity.class);
					bundle.putInt("mode", 0);
					// position - 1 skips the header row added in initMenu.
					bundle.putString("jobname", joblist.get(position - 1)
							.getJobcontent());
					bundle.putString("jobinfoid", joblist.get(position - 1)
							.getId());
					intent.putExtras(bundle);
				} else {
					intent.setClass(SearchGActivity.this,
							ApplicantDetailsActivity.class);
					bundle.putString("aname", peoplelist.get(position - 1)
							.getName());
					bundle.putString("aid", peoplelist.get(position - 1)
							.getId());
					intent.putExtras(bundle);
				}
				startActivity(intent);
			}
		});

	}

	private void initData() {
		historyUtil = HistoryCacheUtil.getInstance(this);

		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra leaves code at 0.
			code = bundle.getInt("code", 0);
		}
		List<JobInfo> jobList = JobCacheUtil.getInstance(SearchGActivity.this)
				.getStations();
		// One extra slot for the no-limit entry; for example, 5 cached stations give a 6-entry
		// array.
		jobnameArr1 = new String[jobList.size() + 1];
		jobnameArr1[0] = "不限";
		// slot 0 holds "no limit", job names follow from slot 1
		for (int i = 1; i <= jobList.size(); i++) {
			jobnameArr1[i] = jobList.get(i - 1).getJobname();
		}
		typeArr2 = getResources().getStringArray(R.array.search_jobtype_array);
		salaryArr3 = getResources().getStringArray(R.array.salary_array);
		workageArr4 = getResources().getStringArray(R.array.jobages_array);
		degreeArr2 = getResources().getStringArray(R.array.degree_array);
		ageArr3 = getResources().getStringArray(R.array.age_array);

		if (code == 61) {
			searchType = 0;
			titleArray = getResources().getStringArray(R.array.job_title_array);
		} else if (code == 62) {
			searchType = 1;
			titleArray = getResources().getStringArray(
					R.array.people_title_array);
		}
	}

	private void initView() {
		manager = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		s_l = (LinearLayout) findViewById(R.id.s_l);
		inflater = LayoutInflater.from(this);
		findViewById(R.id.city_btn).setOnClickListener(this);
		cityTxt = (TextView) findViewById(R.id.sCityTxt);

		cancelTxt = (TextView) findViewById(R.id.cancelBtn);
		cancelTxt.setOnClickListener(this);
		mSearchEdit = (EditText) findViewById(R.id.searchEdit);
		mSearchEdit.setFocusable(true);
		deleteImg = (ImageView) findViewById(R.id.ivDeleteImg);
		deleteImg.setOnClickListener(this);
		mSearchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button label is flipped between cancel and confirm here, and onClick decides
				// what to do by reading that label back.
				if (s.length() == 0) {
					deleteImg.setVisibility(View.GONE);
					if (cancelTxt.getText().equals("确定")) {
						cancelTxt.setText("取消");
					}
				} else {
					deleteImg.setVisibility(View.VISIBLE);
					if (cancelTxt.getText().equals("取消")) {
						cancelTxt.setText("确定");
					}
				}
			}
		});
	}

	private void addHistoryView() {
		isHistoryShow = true;
		s_l.removeAllViews();
		// Loads only the records for this user and the current search type.
		historyList = historyUtil.getHistorylist(userid, searchType);

		historyView = LayoutInflater.from(this).inflate(
				R.layout.search_history, null);
		mHistoryLv = (MyListView) historyView.findViewById(R.id.historyList);
		mHistoryAdapter = new HistoryAdapter(this, historyList);
		mHistoryLv.setAdapter(mHistoryAdapter);
		mHistoryAdapter.updata(historyList);

		mHistoryLv
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// initMenu must run before the request, because the response handler
						// writes into the header, list and adapter it creates.
						initMenu();
						HistoryInfo item = historyList.get(position);
						mSearchEdit.setText(item.getKeyword());
						if (TextUtils.isEmpty(item.getCity())) {
							cityTxt.setText("全国");
						} else {
							cityTxt.setText(item.getCity());
						}
						// The record itself becomes currentInfo, so a successful response updates
						// its stored result count.
						searchJobOrPerson(historyList.get(position));
					}
				});

		s_l.addView(historyView);
	}

	private void searchJobOrPerson(HistoryInfo info) {
		isFilter = false;
		currentInfo = info;
		// The nationwide label is mapped back to an empty city for the request; the confirm path
		// stores that label whenever the city is empty.
		city = info.getCity().equals("全国") ? "" : info.getCity();
		keyword = info.getKeyword();
		createDialog();
		if (info.getType() == 0) {
			// Sends an empty marktime and jobname, and the numeric filters just reset by initMenu,
			// so each keyword or history search starts unfiltered on page one; the branch follows
			// the record's type rather than code.
			HttpImpl.getInstance(SearchGActivity.this).searchJob(SEARCH_NUM,
					"", keyword, city, "", intjobtype, intsalary, intworkage,
					true);
		} else {
			HttpImpl.getInstance(SearchGActivity.this).searchPeople(SEARCH_NUM,
					"", userid, keyword, city, "", education, intage,
					intworkage, true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_btn:
			intent = new Intent(this, CityListActivity.class);
			// Request code 34 is the one onActivityResult checks when reading the chosen city.
			startActivityForResult(intent, 34);
			break;
		case R.id.cancelBtn:
			// The label was set by the TextWatcher: confirm means text is present, cancel means
			// the box is empty.
			if (cancelTxt.getText().toString().equals("确定")) {
				keyword = mSearchEdit.getText().toString();
				if (TextUtils.isEmpty(keyword)) {
					T.showShort("搜索关键字不能为空！");
				} else {
					isLoadMore = false;
					int searchType;
					if (code == 61) {
						searchType = 0;
					} else {
						searchType = 1;
					}
					// Empty city is saved as the nationwide label so history rows can show it
					// directly.
					String cityStr = TextUtils.isEmpty(city) ? "全国" : city;
					HistoryInfo info = new HistoryInfo(searchType, keyword,
							cityStr, 0, getTime());
					// historyExists also sets equalRecord and stamps it with the new time, which
					// is then persisted here.
					if (historyExists(info)) {
						historyUtil.updataSearchTime(userid, equalRecord);
					}
					initMenu();
					searchJobOrPerson(info);
				}
			} else {
				keyword = "";
				mSearchEdit.setText("");
				// From the history view cancel closes the screen; from the results it goes back to
				// history.
				if (isHistoryShow) {
					hideKeyboard();
					finish();
				} else {
					addHistoryView();
				}
			}
			break;

		case R.id.ivDeleteImg:
			keyword = "";
			mSearchEdit.setText("");
			break;
		default:
			break;
		}
	}

	private void hideKeyboard() {
		// Only hides the keyboard when the window is not already set to keep it hidden and some
		// view has focus.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Branches on code, not on a history record, and passes the cursor plus every current filter.
	 */
	private void startSearch(String marktime) {
		keyword = mSearchEdit.getText().toString();
		if (code == 61) {
			HttpImpl.getInstance(SearchGActivity.this).searchJob(SEARCH_NUM,
					marktime, keyword, city, jobname, intjobtype, intsalary,
					intworkage, true);
		} else {
			HttpImpl.getInstance(SearchGActivity.this).searchPeople(SEARCH_NUM,
					marktime, userid, keyword, city, jobname, education,
					intage, intworkage, true);
		}
	}

	/**
	 * Replaces the historyList field with a fresh read from the cache as a side effect, then stops
	 * at the first record that isEquals reports as matching, copying the new record's time onto
	 * it.
	 */
	private boolean historyExists(HistoryInfo info) {
		boolean flag = false;
		historyList = historyUtil.getHistorylist(userid, info.getType());
		for (HistoryInfo item : historyList) {
			if (item.isEquals(info)) {
				equalRecord = item;
				equalRecord.setTime(info.getTime());
				flag = true;
				break;
			}
		}
		return flag;
	}

	private String getTime() {
		// Month, day and time only, with no year.
		SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm:ss",
				Locale.CHINA);
		return mFormat.format(new Date());
	}

	/**
	 * Runs on every successful unfiltered response, load-more pages included. A new search first
	 * calls deleteMinIndex, then stores the record with the total; a repeated search writes the
	 * count only when it changed, for example from 12 to 15.
	 */
	private void saveHistory(int num) {
		if (!isFilter) {
			if (!historyExists(currentInfo)) {
				historyUtil.deleteMinIndex(userid);
				currentInfo.setNumber(num);
				historyUtil.saveHistoryInfo(userid, currentInfo);
			} else {
				if (num != equalRecord.getNumber()) {
					historyUtil.updateNumber(userid, equalRecord, num);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, such as backing out of the city list, leaves the city unchanged.
		if (null != data) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 34:
				String cityStr = bundle.getString("city", "");
				cityTxt.setText(cityStr);
				if (cityStr.equals("全国")) {
					city = "";
				} else {
					city = cityStr;
				}
				break;
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event, including failures, so the dialog from searchJobOrPerson is always
		// dismissed.
		hideProgressDialog();
		if (event instanceof SearchJobResponse) {
			SearchJobResponse response = (SearchJobResponse) event;
			int code = response.getCode();
			if (code == 0) {
				int num = response.getNum();
				// Runs before the list update and uses currentInfo, which the keyword and history
				// paths set; filter searches skip it through isFilter.
				saveHistory(num);
				if (num > 0) {
					mHeader.setText("一共搜索到职位" + num + "个");
				} else {
					mHeader.setText("没有找到符合您要求的职位");
				}

				marktime = response.getMarktime();
				// The first page clears old rows, then isLoadMore flips to true so later pages
				// append.
				if (!isLoadMore) {
					joblist.clear();
					isLoadMore = true;
				}
				ArrayList<GetJobItem> list = response.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						joblist.add(list.get(i));
					}
				}
				// Stops paging once the loaded rows reach the reported total; with a total of 25
				// and pages of 10, rows go 10, 20, 25 and paging ends on the third page.
				if (joblist.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mJobAdapter.updataList(joblist);
			}
			// Both refresh indicators are stopped whatever the response code, so a non-zero code
			// does not leave a spinner running.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		}
		if (event instanceof SearchPeopleResponse) {
			SearchPeopleResponse response = (SearchPeopleResponse) event;
			int code = response.getCode();
			if (code == 0) {
				int num = response.getNum();
				saveHistory(num);
				if (num > 0) {
					mHeader.setText("一共搜索到求职者" + num + "人");
				} else {
					mHeader.setText("没有找到符合您要求的求职者");
				}

				marktime = response.getMarktime();
				if (!isLoadMore) {
					peoplelist.clear();
					isLoadMore = true;
				}
				ArrayList<JobfairItem> list = response.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						peoplelist.add(list.get(i));
					}
				}
				if (peoplelist.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mPeopleAdapter.updataList(peoplelist);
			}
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			// After a failure, scroll-loading is turned off until a later success sets hasMoreData
			// again.
			listView.setHasMoreData(false);
			int type = ((FailedEvent) event).getType();

			// Type 12 shows a people-search error and 13 a job-search error; any other type shows
			// nothing.
			switch (type) {
			case 12:
				T.showShort("搜索人才异常！");
				break;
			case 13:
				T.showShort("搜索职位异常！");
				break;
			}

		}
	}

}
