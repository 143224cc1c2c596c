/*
 * Runs a keyword search over one of four kinds of content (jobs, people, companies or campus job
 * fairs) and shows the results in a pull-to-refresh list. The kind is chosen once, from the
 * launching intent's code. Each search path builds a parameter map and passes it to HttpImpl.
 * onEventMainThread handles the matching response: it merges the items into that mode's list,
 * chooses which header panel (empty, error or recommendations) is visible, and updates the paging
 * state. The shared fields isLoadMore and marktime link these steps: a fresh search sends an empty
 * marktime and replaces the list, while a pull-up sends the last marktime and appends. Job and
 * people modes also get a three-column filter menu and a typing-suggestion list fed from a local
 * cache.
 */
package com.ixneza.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.Enterprise;
import com.ixneza.classes.GetJobItem;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.classes.JobfairItem;
import com.ixneza.classes.MainlistItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.EnterpriseResponse;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.network.protocol.response.SearchJobResponse;
import com.ixneza.network.protocol.response.SearchPeopleResponse;
import com.ixneza.sql.utils.HistoryCacheUtil;
import com.ixneza.sql.utils.JobcontentCacheUtil;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.collect.CollectPeopleAdapter;
import com.ixneza.ui.collect.CollectPositionAdapter;
import com.ixneza.ui.common.adapter.EnterpriseAdapter;
import com.ixneza.ui.common.adapter.JobinfoAdapter;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;
import com.ixneza.ui.jobfair.SchoolyardJobFairAdapter;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the click listener for the city picker and the search button, and as the video
 * callback for both job and company adapters.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener,JobinfoAdapter.ShowPropagandaListener,EnterpriseAdapter.ShowPropagandaListener {
	private static final String TAG = SearchResultActivity.class.getSimpleName();
	private LinearLayout searchLayout;
	private LinearLayout cityLayout;
	private TextView searchcityTxt,tipTxt;
	private EditText searchEdit;
	private Button searchButton;
	private ImageView searchImg,tipImg;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private View emptyLayout;
	private View recommendLayout;
	private View errorLayout;
	private View emptyView;
	private View recommendView;
	private View searchResultLayout,searchDataLayout;//智能匹配view
	private MyListView recommendListview,searchListView;
	
	private CollectPositionAdapter mJobAdapter;
	/**
	 * Results accumulated across pages. A response with isLoadMore false clears the list first,
	 * and so does a failure event for this mode; the same holds for the three lists below.
	 */
	private ArrayList<GetJobItem> joblist = new ArrayList<GetJobItem>();
	
	private CollectPeopleAdapter mPeopleAdapter;
	private ArrayList<JobfairItem> peoplelist = new ArrayList<JobfairItem>();
	
	private SchoolyardJobFairAdapter mJobfairAdapter;
	private ArrayList<MainlistItem> mJobfairList = new ArrayList<MainlistItem>();
	
	private EnterpriseAdapter mCompanyAdapter,recommendCompanyAdapter;
	private ArrayList<Enterprise> mCompanyList = new ArrayList<Enterprise>();
	
	/**
	 * Search-history record rebuilt and saved on every startSearch call and once in initData.
	 */
	private HistoryInfo currentInfo;
	private DropDownMenu mMenu;
	private String[] titleArray,educationArray,workageArray,salaryArray;
	private HistoryCacheUtil historyUtil;
	private String userid;
	private JobcontentCacheUtil mJobContentUtil;//推荐搜索缓存
	
	/**
	 * SEARCH_NUM is the page size sent as "num". industry is sent with company searches and is
	 * only assigned here.
	 */
	private int SEARCH_NUM = 10,industry = -1;
	/**
	 * Negative values are what the requests send when a filter is unset. intsalary starts at -2
	 * because the salary menu maps row r to r - 2, so row 0, the no-limit entry, also yields -2.
	 */
	private int intworkage = -1,intsalary = -2,intage = -1,intjobtype = -1;
	/**
	 * isLoadMore decides whether a response appends to or replaces the list. hasMoreData is handed
	 * to the list footer after each response.
	 */
	private boolean isLoadMore = false,hasMoreData = false;
	/**
	 * marktime is the paging cursor taken from the last successful response and sent back on
	 * pull-up. city is "" for nationwide.
	 */
	private String city = "",jobname = "",marktime,education = "",mKeyword;
	/**
	 * isSearchAssociate is set true only in initSearchAssociateView, that is, only in job and
	 * people modes. isSearchButtonAvailable picks the button label and whether the button searches
	 * or closes.
	 */
	private boolean isSearchAssociate,isSearchButtonAvailable;
	private SearchAssociationArrayAdapter<String> associationAdapter;
	/**
	 * Set once in initData; stays SEARCH_JOB when the intent carries no extras.
	 */
	private int searchType = 0;
	private final int SEARCH_JOB  = 0;
	private final int SEARCH_PEOPLE = 1;
	private final int SEARCH_COMPANY =2;
	private final int SEARCH_JOBFAIR =3 ;
	private ArrayList<Enterprise> recommendCompanyList = new ArrayList<Enterprise>();
	private Filter mFilter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		// initData must run before initView because initView reads searchType, city and mKeyword
		// to decide hints, adapters and menu setup.
		initData();
		initView();
	}

	/**
	 * Reads the caller's extras, picks the search mode, fires the first request with an empty
	 * marktime and records the search in history. With no extras, no request is sent and no
	 * history is written.
	 */
	private void initData() {
		userid = XtManager.getInstance().getUserid();
		historyUtil = HistoryCacheUtil.getInstance(this);
		titleArray = getResources().getStringArray(R.array.people_title_array);
		// The filter arrays get their first entry replaced with the no-limit label, so menu row 0
		// always means "no filter".
		educationArray = addAllString(getResources().getStringArray(R.array.p_degree_array));
		workageArray = addAllString(ArrayUtils.getWorkAgeArray(this));
		salaryArray = addAllString(getResources().getStringArray(R.array.p_salary_array));
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// A missing code falls back to 61, which selects job search.
			int code = bundle.getInt("code", 61);
			city = bundle.getString("city", "");
			mKeyword = bundle.getString("keyword", "");
			jobname = bundle.getString("jobname","");
			// Codes 61, 62, 63 and 6 map to job, people, company and job-fair modes. Any other
			// code leaves searchType at SEARCH_JOB without sending a request, but the history
			// entry below is still saved.
			if(code == 61){
				searchType = SEARCH_JOB;
				searchJobOrPeople(mKeyword, "");
			}else if(code == 62){
				searchType = SEARCH_PEOPLE;
				searchJobOrPeople(mKeyword, "");
			}else if(code == 63){
				searchType = SEARCH_COMPANY;
				// Only company and job-fair modes show a progress dialog before the first request.
				// onEventMainThread hides it when any event arrives.
				createDialog();//进入view显示进度条
				searchCompany(mKeyword, "");
			}else if(code == 6){
				searchType = SEARCH_JOBFAIR;
				createDialog();//进入view显示进度条
				searchJobfair(mKeyword, "");
			}
			// An empty city is stored in history as the nationwide label rather than "".
			String searchtime = CommonUtil.getCurrentDateTime();
			currentInfo = new HistoryInfo(searchType, mKeyword, TextUtils.isEmpty(city)?"全国":city, jobname,
					0, searchtime);
			historyUtil.saveHistoryInfo(userid, currentInfo);
		}
	}

	private void initView() {
		// One inflated header holds both the empty panel and the error panel; the show* methods
		// toggle them.
		emptyView = LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view, null);
		emptyLayout = emptyView.findViewById(R.id.emptyLayout);
		errorLayout = emptyView.findViewById(R.id.errorLayout);
		tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
		tipTxt.setText("暂时没有相关内容");
		tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
		tipImg.setBackgroundResource(R.drawable.search_empty_img);
		
		recommendView = LayoutInflater.from(this).inflate(R.layout.list_recommend_view, null);
		recommendLayout = recommendView.findViewById(R.id.recommendLayout);
		recommendListview = (MyListView)recommendView.findViewById(R.id.recommendListview);
		
		searchLayout = (LinearLayout)findViewById(R.id.searchLayout);
		cityLayout = (LinearLayout)findViewById(R.id.cityLayout);
		cityLayout.setOnClickListener(this);
		searchcityTxt = (TextView)findViewById(R.id.searchcityTxt);
		searchEdit = (EditText)findViewById(R.id.searchEdit);
		searchImg =(ImageView)findViewById(R.id.searchImg);
		// The city label shows the nationwide text when no city was passed in.
		if(TextUtils.isEmpty(city))
			searchcityTxt.setText("全国");
		else 
			searchcityTxt.setText(city);
		
		// With no initial keyword the search box is centred with its icon visible; otherwise it is
		// left-aligned and the icon is hidden.
		if(TextUtils.isEmpty(mKeyword)){
			searchLayout.setGravity(Gravity.CENTER);
			searchImg.setVisibility(View.VISIBLE);
		}else{
			searchLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			searchImg.setVisibility(View.GONE);
		}
		setViewText(searchEdit, mKeyword);
		
		searchButton = (Button)findViewById(R.id.yesButton);
		searchButton.setOnClickListener(this);
		
		// Loading more is triggered by scrolling to the end, not by a pull-up gesture; pull-down
		// still refreshes.
		mPullListView = (PullToRefreshListView) findViewById(R.id.resultListview);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.setPullLoadEnabled(false);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		mListView = mPullListView.getRefreshableView();
		// The two header views go in before setAdapter, which older ListView versions require.
		// They shift every item position by 2, which the click handler below subtracts.
		mListView.addHeaderView(emptyView);
		mListView.addHeaderView(recommendView);
		
		mMenu = (DropDownMenu) findViewById(R.id.menu);
		
		// Company mode adds a second adapter for the recommendation list. That list is filled only
		// when a company search returns no direct matches.
		if(searchType == SEARCH_COMPANY){
			searchEdit.setHint("搜索公司");
			mMenu.setVisibility(View.GONE);
			mCompanyAdapter = new EnterpriseAdapter(this, mCompanyList,this);
			mCompanyAdapter.setSearchView(true);
			mListView.setAdapter(mCompanyAdapter);
			recommendCompanyAdapter = new EnterpriseAdapter(this, recommendCompanyList,this);
			recommendCompanyAdapter.setSearchView(true);
			recommendListview.setAdapter(recommendCompanyAdapter);
			recommendListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
						// Positions here index recommendCompanyList directly, because the
						// recommendation list has no headers. Out-of-range taps are ignored.
						int curPosition =position;
						if (curPosition >= 0 && recommendCompanyList != null
								&& recommendCompanyList.size() > curPosition) {
							Intent intent;
							intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
							Enterprise item = recommendCompanyList.get(curPosition);
							Bundle bundle = new Bundle();
							bundle.putString("aid", item.getUserid());
							intent.putExtras(bundle);
							startActivity(intent);
						}
				}
			});
		}else if(searchType == SEARCH_JOBFAIR){
			searchEdit.setHint("请输入学校名称");
			mMenu.setVisibility(View.GONE);
			cityLayout.setVisibility(View.GONE);
			mJobfairAdapter = new SchoolyardJobFairAdapter(this, mJobfairList);
			mListView.setAdapter(mJobfairAdapter);
		}else{
			// Job and people modes are the only modes with typing suggestions and the filter menu.
			initSearchAssociateView();
			// 下拉菜单
			mMenu.setmMenuCount(3);
			mMenu.setmShowCount(6);
			mMenu.setShowCheck(true);
			mMenu.setmMenuTitleTextSize(16);
			mMenu.setmMenuTitleTextColor(Color.parseColor("#777777"));
			mMenu.setmMenuListTextSize(16);
			mMenu.setmMenuListTextColor(Color.BLACK);
			mMenu.setmMenuBackColor(Color.parseColor("#ffffff"));
			mMenu.setmMenuPressedBackColor(Color.WHITE);
			mMenu.setmMenuPressedTitleTextColor(Color.BLACK);
			mMenu.setmCheckIcon(R.drawable.ico_make);
			mMenu.setmUpArrow(R.drawable.black_arrow_up);
			mMenu.setmDownArrow(R.drawable.black_arrow_down);
			mMenu.setDefaultMenuTitle(titleArray);
			mMenu.setShowDivider(false);
			mMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
			mMenu.setmMenuListSelectorRes(R.color.white);
			mMenu.setmArrowMarginTitle(20);
			
			// One array per menu column: education, work age and salary. Job and people modes use
			// the same three arrays.
			List<String[]> items = new ArrayList<String[]>();
			switch(searchType){
				case SEARCH_JOB:
					searchEdit.setHint("搜索职位");
					items.add(educationArray);
					items.add(workageArray);
					items.add(salaryArray);
					mJobAdapter = new CollectPositionAdapter(this);
					mListView.setAdapter(mJobAdapter);
					break;
				case SEARCH_PEOPLE:
					searchEdit.setHint("搜索人才");
					items.add(educationArray);
					items.add(workageArray);
					items.add(salaryArray);
					mPeopleAdapter = new CollectPeopleAdapter(this);
					mListView.setAdapter(mPeopleAdapter);
					break;
			}
			mMenu.setmMenuItems(items);
			mMenu.setIsDebug(false);
			mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
				@Override
				public void onSelected(View listview, int RowIndex,
						int ColumnIndex) {
					// ColumnIndex picks the filter and RowIndex the chosen entry in that column's
					// array.
					switch (ColumnIndex) {
					case 0:// 教育
						String arr1 = educationArray[RowIndex];
						// Picking the first, no-limit entry clears the education filter so an
						// empty string is sent.
						if(arr1.equals(educationArray[0])){
							education = "";
						}else{
							education = arr1;
						}
						L.i(TAG, "education = "+education);
						break;
					case 1:// 工作年限
						// Work-age rows are translated to request values by ArrayUtils rather than
						// used as raw indexes.
						intworkage = ArrayUtils.getIndexFromWorkAge(RowIndex);
						break;
					case 2:// 期望薪资
						// Row 0 gives -2 (no limit), row 1 gives -1 and row 3 gives 1.
						intsalary = RowIndex - 2;
						break;
					}
					
					// A filter change restarts paging and calls searchJobOrPeople directly, so
					// unlike startSearch it writes no history entry.
					isLoadMore = false;
					searchJobOrPeople(searchEdit.getText().toString(), "");
				}
			});
		}
		
		mJobContentUtil = new JobcontentCacheUtil(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text switches the button to its search label; clearing the box
				// switches it back to the close label.
				if(s.length()>0){
					isSearchButtonAvailable = true;
				}else{
					isSearchButtonAvailable = false;
				}
				changeButonStatus();
				// Each keystroke queries the local job-name cache with a name match. Any hits
				// replace the suggestion list and show it in place of the results; otherwise the
				// results view is restored.
				if(isSearchAssociate){
					if(s.length()>=1){
						List<String> list = mJobContentUtil.getJobListLikeName(searchEdit.getText().toString());
						if(list.size()>0){
							showSearchDataView();
							associationAdapter.clear();
							associationAdapter.addAll(list);
							return ;
						}
					}
					showSearchResultView();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Also runs the suggestion adapter's filter on the new text. The completion
				// callback does nothing.
				if(isSearchAssociate&&mFilter!=null)
					 mFilter.filter(searchEdit.getText(),new Filter.FilterListener() {
						
						@Override
						public void onFilterComplete(int count) {
							
						}
					});
			}
		});
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down re-runs the current text as a fresh search, replacing the list.
				isLoadMore = false;
				startSearch(searchEdit.getText().toString(), "");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Scroll-to-end sends the stored marktime so the server returns the next page,
				// which is appended.
				isLoadMore = true;
				startSearch(searchEdit.getText().toString(), marktime);
			}
		});
		// 点击相应的条目进入相应Activity
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Any tap ends refresh animations that are still running.
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();

				// Positions 0 and 1 are the empty/error and recommendation headers; position 2
				// maps to item 0.
				if (position >= 2) {// 由于添加了HeaderView
					int curPosition = position - 2;
					// Each branch checks both the mode and the list bounds, so a tap on a stale
					// row past the list end does nothing.
					if (searchType == SEARCH_JOB && joblist != null && joblist.size()> curPosition) {
						Intent intent = new Intent(getApplicationContext(),JobDetailsActivity.class);
						GetJobItem item = joblist.get(curPosition);
						Bundle bundle = new Bundle();
						bundle.putInt("mode",45);
						bundle.putString("jobname", item.getJobcontent());
						bundle.putString("jobinfoid", item.getId());
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (searchType == SEARCH_PEOPLE && peoplelist != null	&& peoplelist.size() > curPosition) {
						JobfairItem item = peoplelist.get(curPosition);
						Intent intent = new Intent(getApplicationContext(),ResumeDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("aname", item.getName());
						bundle.putString("aid", item.getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(searchType == SEARCH_COMPANY && mCompanyList != null	&& mCompanyList.size() > curPosition) {
						Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
						Enterprise item = mCompanyList.get(curPosition);
						Bundle bundle = new Bundle();
						bundle.putString("aid", item.getUserid());
						intent.putExtras(bundle);
						startActivity(intent);
					}else if(searchType == SEARCH_JOBFAIR && mJobfairList != null	&& mJobfairList.size() > curPosition) {
						MainlistItem item = mJobfairList.get(curPosition);
						Intent intent = new Intent(getApplicationContext(), JobfairSchoolDetailsActivity.class);
						// Job-fair details get the school name from the item's "other" field.
						intent.putExtra("jobfairid",item.getId());
						intent.putExtra("schoolname",item.getOther());
						intent.putExtra("logourl", item.getHeadimg());
						startActivity(intent);
					}
				}
			}
		});
		
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    // Only the IME search key is consumed. It hides the keyboard and forces a search
			    // even when the button shows its close label.
			    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			    	((InputMethodManager)searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							SearchResultActivity.this.getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			        doSearchAction(true);
			        return true;
			    }
			    return false;
			    }
			});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns RESULT_OK with an empty intent and closes, instead of the default
        // back handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
            handled = true;
        }else{
        	handled = super.onKeyDown(keyCode, event);
        }
        return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Any event hides the progress dialog and the error panel. The branches below then show
		// error again if the event was a failure.
		hideProgressDialog();
		errorLayout.setVisibility(View.GONE);
		// Each branch requires both the response type and the current mode, so a response for
		// another mode is ignored.
		if (event instanceof EnterpriseResponse && searchType == SEARCH_COMPANY) {
			EnterpriseResponse mResponse = (EnterpriseResponse) event;
			if (mResponse.getCode() == 0) {
				// marktime is updated only on success. After a failure, the next pull-up reuses
				// the previous cursor.
				marktime = mResponse.getMarktime();
				if (!isLoadMore) {
					mCompanyList.clear();
				}
				
				// Recommendations are cleared on every successful response. They are refilled only
				// when the direct result list ends up empty.
				recommendCompanyList.clear();
				List<Enterprise> list = mResponse.getList();
				if (null != list) {
					mCompanyList.addAll(list);
				}
				if(mCompanyList.size()>0){
					// getNum is compared with the accumulated size. For example, with 20 items so
					// far and num 35 there is more to load; at 40 items there is not.
					if(mCompanyList.size()>=mResponse.getNum()){
						hasMoreData = false;
					}else{
						hasMoreData = true;
					}
					showDataLayout();
				}else{
					// With no direct matches, the response's lesser list is shown as
					// recommendations; if that list is also empty, the empty panel appears.
					List<Enterprise> lesserlist = mResponse.getLesserlist();
					if (null != lesserlist && lesserlist.size()>0) {
						recommendLayout.setVisibility(View.VISIBLE);
						recommendCompanyList.addAll(lesserlist);
						showRecommendLayout();
					}else{
						showEmptyLayout();
					}
				}
				mCompanyAdapter.updateList(mCompanyList);
				recommendCompanyAdapter.updateList(recommendCompanyList);
				// After results arrive the button reverts to its close label until the text is
				// edited again.
				isSearchButtonAvailable = false;
				changeButonStatus();
			}else{
				T.showShort("获取数据失败！");
				showErrorLayout();
			}
			// Refresh indicators are ended and the footer updated whether the code signalled
			// success or not.
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		
		// Job responses follow the same merge, paging and panel rules as companies, without
		// recommendations.
		if (event instanceof SearchJobResponse && searchType == SEARCH_JOB) {
			SearchJobResponse response = (SearchJobResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					joblist.clear();
				}
				ArrayList<GetJobItem> list = response.getList();
				if (null != list) {
					joblist.addAll(list);
				}
				if(joblist.size()>0){
					if(joblist.size()>=response.getNum()){
						hasMoreData = false;
					}else{
						hasMoreData = true;
					}
					showDataLayout();
				}else{
					showEmptyLayout();
				}
				// The job adapter receives the whole accumulated list each time, not only the new
				// page.
				mJobAdapter.updata(joblist);
				isSearchButtonAvailable = false;
				changeButonStatus();
			}else{
				showErrorLayout();
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		
		if (event instanceof SearchPeopleResponse && searchType == SEARCH_PEOPLE) {
			SearchPeopleResponse response = (SearchPeopleResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					peoplelist.clear();
				}
				ArrayList<JobfairItem> list = response.getList();
				if (null != list) {
					peoplelist.addAll(list);
				}
				if(peoplelist.size()>0){
					if(peoplelist.size()>=response.getNum()){
						hasMoreData = false;
					}else{
						hasMoreData = true;
					}
					showDataLayout();
				}else{
					showEmptyLayout();
				}
				mPeopleAdapter.update(peoplelist);
				isSearchButtonAvailable = false;
				changeButonStatus();
			}else{
				showErrorLayout();
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		
		if (event instanceof GetMainlistResponse && searchType == SEARCH_JOBFAIR) {
			GetMainlistResponse response = (GetMainlistResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mJobfairList.clear();
				}
				ArrayList<MainlistItem> list =response.getList();
				if (null != list) {
					mJobfairList.addAll(list);
				}
				if(mJobfairList.size()>0){
					if(mJobfairList.size()>=response.getNum()){
						hasMoreData = false;
					}else{
						hasMoreData = true;
					}
					showDataLayout();
				}else{
					showEmptyLayout();
				}
				mJobfairAdapter.updateList(mJobfairList);
				isSearchButtonAvailable = false;
				changeButonStatus();
			}else{
				showErrorLayout();
			}
			mPullListView.onPullDownRefreshComplete();
			mPullListView.onPullUpRefreshComplete();
			mPullListView.setHasMoreData(hasMoreData);
		}
		
		
		// A failure event shows the error panel and turns off further loading for every mode. The
		// type then picks which list is cleared and which message is shown.
		if (event instanceof FailedEvent) {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(false);
				showErrorLayout();
				int type = ((FailedEvent) event).getType();
			// Types 12, 13, 97 and 77 correspond, per their labels, to people, job, company and
			// job-fair searches.
			switch (type) {
			case 12:// 搜索人才
				peoplelist.clear();
				mPeopleAdapter.update(peoplelist);
				T.showShort("搜索人才异常！");
				break;
			case 13:// 搜索职位
				joblist.clear();
				mJobAdapter.updata(joblist);
				T.showShort("搜索职位异常！");
				break;
			case 97:// 搜索公司
				mCompanyList.clear();
				mCompanyAdapter.updateList(mCompanyList);
				T.showShort("搜索公司异常！");
				break;
			case 77:// 搜索招聘会
				mJobfairList.clear();
				mJobfairAdapter.updateList(mJobfairList);
				T.showShort("搜索招聘会异常！");
				break;
			}	
		}
	}
	
    /**
     * Each of these four helpers sets all three header panels. Data hides them all; the others
     * show exactly one.
     */
    private void showDataLayout(){
    	emptyLayout.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.GONE);
    	recommendLayout.setVisibility(View.GONE);
    }
    private void showErrorLayout(){
    	emptyLayout.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.VISIBLE);
    	recommendLayout.setVisibility(View.GONE);
    }
    private void showEmptyLayout(){
    	emptyLayout.setVisibility(View.VISIBLE);
    	errorLayout.setVisibility(View.GONE);
    	recommendLayout.setVisibility(View.GONE);
    }
    private void showRecommendLayout(){
    	emptyLayout.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.GONE);
    	recommendLayout.setVisibility(View.VISIBLE);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cityLayout:
			// Request code 34 is matched in onActivityResult to apply the chosen city.
			Intent intent = new Intent(this, CityListActivity.class);
			startActivityForResult(intent, 34);
			break;
		case R.id.yesButton:
			hideKeyBoard(view);
			// The button either closes the screen or searches, depending on
			// isSearchButtonAvailable; see doSearchAction.
			doSearchAction(false);
			break;
		}
	}
	
	/**
	 * Saves a history entry, then dispatches by mode. An empty marktime requests the first page;
	 * the stored marktime requests the next one.
	 */
	private void startSearch(String keyword,String marktime){
		String searchtime = CommonUtil.getCurrentDateTime();
		currentInfo = new HistoryInfo(searchType, keyword, TextUtils.isEmpty(city)?"全国":city, jobname,
				0, searchtime);
		historyUtil.saveHistoryInfo(userid, currentInfo);
		if(searchType == SEARCH_COMPANY){
			searchCompany(keyword,marktime);
		}else if(searchType == SEARCH_JOBFAIR){
			searchJobfair(keyword, marktime);
		}else{
			searchJobOrPeople(keyword, marktime);
		}
	}
	
	/**
	 * 公司搜索
	 */
	private void searchCompany(String keyword,String marktime) {
		// Sends the current city and the fixed industry value with the page size and cursor. show
		// is true, as in the other requests.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("rtype", 0);
		map.put("city", city);
		map.put("keyword", keyword);
		map.put("industry", industry);
		map.put("num", SEARCH_NUM);
		map.put("marktime", marktime);
		HttpImpl.getInstance(this).getwperformance(map, true);
	}
	/**@Title: searchJobfair
	 * @Description: 搜索招聘会
	 * @param keyword
	 * @param marktime
	 */
	private void searchJobfair(String keyword,String marktime) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("type", 0);
		map.put("rtype", 0);
		map.put("jobfaridtype", 2);
		// Job-fair searches always send an empty city, so the city picker (hidden in this mode)
		// has no effect.
		map.put("city", "");
		map.put("keyword", keyword);
		map.put("status", 0);
		map.put("num", SEARCH_NUM);
		map.put("marktime", marktime);
		HttpImpl.getInstance(this).getMainlist(map, true);
	}
	/**@Title: searchJobOrPeople
	 * @Description: 职位搜索和人才搜索
	 * @param keyword
	 * @param marktime
	 */
	private void searchJobOrPeople(String keyword,String marktime){
		// Job and people searches share every filter. Only people searches add the age range
		// below.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("keyword", keyword);
		map.put("city", city);
		map.put("jobname", jobname);
		map.put("jobtype", intjobtype);
		map.put("salary", intsalary);
		map.put("rworkage", intworkage);
		map.put("education", education);
		map.put("num", SEARCH_NUM);
		map.put("marktime", marktime);
		if(searchType == SEARCH_JOB){
			HttpImpl.getInstance(this).searchJob(map, true);
		}else{
			map.put("agerange",intage);
			HttpImpl.getInstance(this).searchPeople(map, true);
		}
	}
	
	@Override
	public void showPropagandaVideo(int position) {
		// Called by the adapters with a row index. Nothing starts when no URL is found.
		String videourl = "";
		Intent intent = new Intent().setClass(this, VideoActivity.class);
		Bundle bundle = new Bundle();
		if(searchType == SEARCH_JOB){
			videourl = joblist.get(position).getVideourl();
		}else if (searchType == SEARCH_COMPANY) {
			// In company mode the main list is tried first. If the index is beyond it, the
			// recommendation list is used, which is the only list filled when the main one is
			// empty.
			if(mCompanyList!=null&&mCompanyList.size()>position){
				videourl = mCompanyList.get(position).getVideourl();
			}else if(recommendCompanyList!=null&&recommendCompanyList.size()>position){
				videourl = recommendCompanyList.get(position).getVideourl();
			}
		}
		if (!TextUtils.isEmpty(videourl)) {
			bundle.putString("url", videourl);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker with no data intent leaves the city unchanged and sends no search.
		if (data != null) {
			Bundle bundle;
			bundle = data.getExtras();
			switch (requestCode) {
			case 34:// 城市
				String cityStr;
				cityStr = bundle.getString("city", "");
				// Choosing the nationwide entry stores an empty city but keeps the nationwide
				// label on screen.
				if(cityStr.equals("全国")){
					city = "";
					searchcityTxt.setText(cityStr);
				}else{
					// A trailing city suffix is stripped before the value is stored and shown, so
					// "广州市" becomes "广州".
					if(!TextUtils.isEmpty(cityStr)&&cityStr.endsWith("市")){
						city = cityStr.substring(0, cityStr.length()-1);
					}else{
						city = cityStr;
					}
					searchcityTxt.setText(city);
				}
				// A city change restarts paging and searches again with the current text.
				isLoadMore = false;
				startSearch(searchEdit.getText().toString(), "");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Search label when text has been edited since the last result; close label otherwise.
	 */
	private void changeButonStatus(){
		if(isSearchButtonAvailable){
			searchButton.setText("确定");
		}else{
			searchButton.setText("取消");
		}
	}
	
	/**
	 * isSearch is true for the keyboard key and suggestion taps and false for the button. A button
	 * press with the close label finishes the screen; every other path searches unless the text is
	 * empty.
	 */
	private void doSearchAction(boolean isSearch){
			if(isSearchAssociate)
				showSearchResultView();
			if(!isSearch&&!isSearchButtonAvailable){
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}else{
				String keyword = searchEdit.getText().toString();
				if(TextUtils.isEmpty(keyword)){
					T.showShort("搜索关键字不能为空！");
				}else{
					isLoadMore = false;
					startSearch(keyword, "");
				}
			}
	}
	/**
	 * Returns null or empty input unchanged. Otherwise the list view writes into the original
	 * array, so the resource array's first entry itself becomes the no-limit label.
	 */
	private String[] addAllString(String[] originalArray){
		if(originalArray!=null&&originalArray.length>0){
			List<String> list = Arrays.asList(originalArray);
			list.set(0, "不限");
			return list.toArray(new String[0]);
		}else{
			return originalArray;
		}
	}
	/**
	 * Sets isSearchAssociate, which the text watcher and doSearchAction rely on to use the views
	 * created here.
	 */
	private void initSearchAssociateView() {
		isSearchAssociate = true;
		searchResultLayout = findViewById(R.id.searchResultLayout);
		searchDataLayout = findViewById(R.id.searchDataLayout);
		searchListView = (MyListView) findViewById(R.id.searchListView);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a suggestion fills the box, moves the cursor to the end and searches
				// immediately.
				searchEdit.setText(associationAdapter.getItem(position));
				searchEdit.setSelection(searchEdit.getText().toString().length());
				doSearchAction(true);
				hideKeyBoard(searchEdit);
			}
		});
		associationAdapter = new SearchAssociationArrayAdapter<String>(this,
				R.layout.search_association_item, R.id.autocomplete_text);
		// The filter is kept so afterTextChanged can run it on each edit.
		mFilter = associationAdapter.getFilter();
		searchListView.setAdapter(associationAdapter);
	}
	/**
	 * Shows the result area and hides suggestions; showSearchDataView below does the reverse.
	 */
	private void showSearchResultView(){
		searchResultLayout.setVisibility(View.VISIBLE);
		searchDataLayout.setVisibility(View.GONE);
	}
	private void showSearchDataView(){
		searchResultLayout.setVisibility(View.GONE);
		searchDataLayout.setVisibility(View.VISIBLE);
	}
	
}
