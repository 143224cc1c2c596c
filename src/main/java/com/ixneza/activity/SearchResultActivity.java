/*
 * Shows a searchable, paged list of jobs, people, companies or job fairs, with the mode chosen
 * once from the launching intent's "code" extra. Searches go through HttpImpl with the current
 * keyword, city, filters and a marktime cursor, and the replies are handled in onEventMainThread,
 * which fills the list for the active mode and switches the empty, error or recommendation header.
 * Pull-down, filter and city changes restart from an empty cursor and replace the list, while
 * scrolling to the end sends the last marktime and appends the next page. Each search started
 * through startSearch or initData is also written to the history cache. The search button either
 * runs a new search or leaves the screen, depending on whether the text was edited since the last
 * successful result.
 */
package com.ixneza.activity;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.ui.base.BaseActivity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;
import com.ixneza.ui.search.CityListActivity;
import com.ixneza.adpter.JobinfoAdapter;
import com.ixneza.adpter_new.EnterpriseAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.classes.JobfairItem;
import com.ixneza.classes.MainlistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.new_activity.CollectPeopleAdapter;
import com.ixneza.new_activity.CollectPositionAdapter;
import com.ixneza.new_activity.CompanyDetailActivity;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;
import com.ixneza.new_activity.ResumeDetailsActivity;
import com.ixneza.new_activity.SchoolyardJobFairAdapter;
import com.ixneza.classes.Enterprise;
import com.ixneza.protocol.response.EnterpriseResponse;
import com.ixneza.classes.GetJobItem;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.protocol.response.SearchJobResponse;
import com.ixneza.protocol.response.SearchPeopleResponse;
import com.ixneza.sql.utils.HistoryCacheUtil;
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
 * One handler, showPropagandaVideo, serves both adapter listener interfaces and uses searchType to
 * decide which list the position refers to.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, JobinfoAdapter.ShowPropagandaListener,
													EnterpriseAdapter.ShowPropagandaListener{
    private static final String TAG = SearchResultActivity.class.getSimpleName();
	private EditText searchEdit;
	private Button searchButton;
	private PullToRefreshListView mPullListView;
	private ListView mListView;

    private CollectPositionAdapter mJobAdapter;
    private CollectPeopleAdapter mPeopleAdapter;
    private EnterpriseAdapter mCompanyAdapter;
    private SchoolyardJobFairAdapter mJobfairAdapter;

    /**
     * Only one of these four result lists is used in a given mode; each accumulates pages and is
     * cleared when a search starts from the first page.
     */
    private ArrayList<GetJobItem> joblist = new ArrayList<>();
    private ArrayList<JobfairItem> peoplelist = new ArrayList<>();
    private ArrayList<MainlistItem> mJobfairList = new ArrayList<>();
    private ArrayList<Enterprise> mCompanyList = new ArrayList<>();

	private TextView searchcityTxt;
    private LinearLayout cityLayout;  //搜索城市
    private DropDownMenu mMenu; //菜单栏
    /**
     * Created only in company mode; it fills the recommendation header when a company search finds
     * nothing.
     */
    private EnterpriseAdapter recommendCompanyAdapter;  //由于搜索结果为空显示推荐的公司


    /**
     * emptyLayout and errorLayout live in the emptyView header and recommendLayout in the
     * recommendView header; the show* methods keep at most one of them visible.
     */
    private View emptyLayout, errorLayout, recommendLayout;
    private TextView tipTxt;
    private ImageView tipImg;

    private View emptyView, recommendView;
	/**
	 * Page size sent as "num" with every request.
	 */
	private int SEARCH_NUM = 10;

    private String userid;
    /**
     * Paging cursor taken from the last successful response; scrolling down sends it back for the
     * next page, and first-page searches send an empty string instead.
     */
    private String marktime;
    private String mKeyword;

	//筛选条件
    private String city=""; 		//城市
    private String jobname = "";   //职位
	private int intworkage=-1;		//工作经验
	/**
	 * The salary menu sets this to RowIndex - 1, so the first, unrestricted row also gives -1.
	 */
	private int intsalary=-1;		//薪金
	private int intage=-1;			//年龄
    private int intjobtype = -1;        // 职位类型
    /**
     * Index into industryArr shifted down by one, so the first array entry and an empty jobname
     * both give -1.
     */
    private int industry;      // 行业

    private String[] industryArr;   //所有行业数组

    private ImageView searchImg;
	private LinearLayout searchLayout;
	/**
	 * True after any text edit and false after any successful response; it drives the button label
	 * and whether the button searches or leaves.
	 */
	private boolean isSearchButtonAvailable;
	private HistoryCacheUtil historyUtil;
	private HistoryInfo currentInfo;

    /**
     * When false, the next successful response replaces the active list instead of appending to
     * it; every caller sets it before starting a request.
     */
    private boolean isLoadMore=false;
    /**
     * Passed to the pull list after each response to enable or stop loading further pages.
     */
    private boolean hasMoreData=false;

    private MyListView recommendListview;
    private ArrayList<Enterprise> recommendCompanyList = new ArrayList<>();

    /**
     * Set once in initData and never changed afterwards; initView, startSearch, onEventMainThread
     * and showPropagandaVideo all branch on it.
     */
    private int searchType = 0;
    private final int SEARCH_JOB = 0;
    private final int SEARCH_PEOPLE = 1;
    private final int SEARCH_COMPANY = 2;
    private final int SEARCH_JOBFAIR = 3;

    private String[] titleArray;
    private String[] educationArray;
    /**
     * An empty string means no education filter; the menu's first row maps back to it.
     */
    private String education = "";
    private String[] workageArray;
    private String[] salaryArray;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_search_result);

        // initData must run before initView, because initView reads the searchType, city and
        // mKeyword that initData sets.
        initData();
        initView();
	}

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        historyUtil = HistoryCacheUtil.getInstance(SearchResultActivity.this);

        int mode;
        // The menu titles are used as they are, while the three filter arrays get their first
        // entry replaced by 不限 through addAllString.
        titleArray = getResources().getStringArray(R.array.people_title_array);
        educationArray = addAllString(getResources().getStringArray(R.array.p_degree_array));
        workageArray = addAllString(getResources().getStringArray(R.array.p_workAge_array));
        salaryArray = addAllString(getResources().getStringArray(R.array.salary_array));
        industryArr = getResources().getStringArray(R.array.s_industry_arrays);
        Bundle bundle = getIntent().getExtras();

        // Without extras nothing is searched or saved, and searchType stays at its default
        // SEARCH_JOB.
        if(bundle!=null){
            // A missing "code" means the job search; a value matching none of the four branches
            // leaves searchType at SEARCH_JOB and sends no request, though a history entry is
            // still saved.
            mode = bundle.getInt("code", 61);
            city = bundle.getString("city","");
            mKeyword = bundle.getString("keyword","");
            jobname = bundle.getString("jobname", "");
            if(mode == 61){
                searchType = SEARCH_JOB;
                searchJobOrPeople(mKeyword,"");
            }else if(mode == 62){
                searchType = SEARCH_PEOPLE;
                searchJobOrPeople(mKeyword, "");
            }else if(mode == 63){
                searchType = SEARCH_COMPANY;
                // Example: if jobname equals industryArr[3], industry becomes 2; a match at index
                // 0 gives -1, the same as an empty jobname. If no entry matches, industry keeps
                // its current value.
                if(!jobname.equals("")){
                    for(int i=0;i<industryArr.length;i++){
                        if(industryArr[i].equals(jobname)){
                            industry = i - 1;
                            break;
                        }
                    }
                }else{
                    industry = -1;
                }
                L.i(TAG, "industryStr = "+jobname+",index = "+industry);
                // The progress dialog is shown only for company and job fair searches;
                // hideProgressDialog at the top of onEventMainThread closes it.
                createDialog();
                searchCompany(mKeyword,"");
            }else if( mode == 6){
                searchType = SEARCH_JOBFAIR;
                createDialog();
                searchJobfair(mKeyword,"");
            }
            // 保存搜索的历史记录
            String searchtime = CommonUtil.getCurrentDateTime();
            // An empty city is stored as 全国, the same label that onActivityResult turns back into
            // an empty city.
            currentInfo = new HistoryInfo(searchType, mKeyword, TextUtils.isEmpty(city)?"全国":city, jobname, 0, searchtime);
            historyUtil.saveHistoryInfo(userid, currentInfo);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back returns RESULT_OK with an empty intent, the same result doSearchAction gives when
        // it leaves.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void initView() {
        // Both inflated views become list headers, so they always take positions 0 and 1 of
        // mListView and only their inner layouts are shown or hidden.
        emptyView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.list_swip_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.noPositionLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);
        tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
        tipTxt.setText("暂时没有相关内容");
        tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
        tipImg.setBackgroundResource(R.drawable.search_empty_img);

        recommendView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.list_recommend_view, null);
        recommendLayout = recommendView.findViewById(R.id.recommendLayout);
        recommendListview = (MyListView) recommendView.findViewById(R.id.recommendListview);

		searchLayout = (LinearLayout)findViewById(R.id.searchLayout);
        cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
        cityLayout.setOnClickListener(SearchResultActivity.this);
        searchcityTxt = (TextView)findViewById(R.id.searchcityTxt);

        searchEdit = (EditText)findViewById(R.id.searchEdit);
		searchImg = (ImageView)findViewById(R.id.searchImg);

        if(TextUtils.isEmpty(city)){
            searchcityTxt.setText("全国");

        }else{
            searchcityTxt.setText(city);

        }

        // The same centering rule is applied again in afterTextChanged as the user types.
        if(TextUtils.isEmpty(mKeyword)){
			searchLayout.setGravity(Gravity.CENTER);
			searchImg.setVisibility(View.VISIBLE);
		}else{
			searchLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			searchImg.setVisibility(View.GONE);
		}
        // The text watcher is attached further down, after the initial keyword is placed in the
        // field.
        setViewText(searchEdit, mKeyword);
        searchButton = (Button)findViewById(R.id.yesButton);
		searchButton.setOnClickListener(SearchResultActivity.this);
        mPullListView = (PullToRefreshListView) findViewById(R.id.resultListview);
        // The next page is loaded by scrolling to the end rather than by a pull-up gesture, while
        // pull-down still restarts the search.
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mListView = mPullListView.getRefreshableView();
        // The order matters: emptyView sits at position 0 and recommendView at 1, and the item
        // click handler subtracts 2 for that reason.
        mListView.addHeaderView(emptyView); //空布局
        mListView.addHeaderView(recommendView); //推荐布局

        mMenu = (DropDownMenu) findViewById(R.id.menu);
        // Company mode has no filter menu and uses two adapters, one for results and one for
        // recommendations.
        if(searchType == SEARCH_COMPANY){
            searchEdit.setHint("搜索公司");
            mMenu.setVisibility(View.GONE);  //搜索公司不需要菜单设置

            // 搜索结果的公司列表
            mCompanyAdapter = new EnterpriseAdapter(SearchResultActivity.this,mCompanyList, SearchResultActivity.this);
            mCompanyAdapter.setSearchView(true);
            mListView.setAdapter(mCompanyAdapter);

            // 搜索为空时推荐的公司列表
            recommendCompanyAdapter = new EnterpriseAdapter(SearchResultActivity.this,recommendCompanyList, SearchResultActivity.this);
            recommendCompanyAdapter.setSearchView(true);
            recommendListview.setAdapter(recommendCompanyAdapter);
            recommendListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // recommendListview has no header views, so the position indexes
                    // recommendCompanyList directly.
                    if (position >= 0 && recommendCompanyList != null && recommendCompanyList.size() > position) {
                        // 公司详情
                        Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
                        Enterprise item = recommendCompanyList.get(position);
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

            mJobfairAdapter = new SchoolyardJobFairAdapter(SearchResultActivity.this, mJobfairList);
            mListView.setAdapter(mJobfairAdapter);
        }else{
            // Job and people modes get a three-column menu whose columns, education, work age and
            // salary, match the cases in onSelected below.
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
            mMenu.setmArrowMarginTitle(20);//相对与title的间距

            List<String[]> items = new ArrayList<>();

            switch (searchType){
                case SEARCH_JOB:
                    searchEdit.setHint("搜索职位");
                    items.add(educationArray);
                    items.add(workageArray);
                    items.add(salaryArray);
                    mJobAdapter = new CollectPositionAdapter(SearchResultActivity.this);
                    mListView.setAdapter(mJobAdapter);
                    break;
                case SEARCH_PEOPLE:
                    searchEdit.setHint("搜索人才");
                    items.add(educationArray);
                    items.add(workageArray);
                    items.add(salaryArray);
                    mPeopleAdapter = new CollectPeopleAdapter(SearchResultActivity.this);
                    mListView.setAdapter(mPeopleAdapter);
                    break;
                default:
                    break;
            }

            mMenu.setmMenuItems(items);
            mMenu.setIsDebug(false);
            mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
                @Override
                public void onSelected(View listview, int RowIndex, int ColumnIndex) {
                    switch (ColumnIndex){
                        case 0:
                            //学历
                            String arr = educationArray[RowIndex];
                            // After addAllString the first row is 不限, so choosing it clears the
                            // education filter.
                            if(arr.equals(educationArray[0])){
                                education = "";
                            }else{
                                education = arr;
                            }
                            L.i(TAG,"education = "+education);
                            break;
                        case 1:
                            //工作经验
                            intworkage = ArrayUtils.getWorkAge(RowIndex);
                            break;

                        case 2:
                            //薪资范围
                            intsalary = RowIndex - 1;
                            break;
                        default:
                            break;
                    }
                    isLoadMore = false;
                    searchJobOrPeople(searchEdit.getText().toString(), "");
                }

            });
        }

        // Pull-down starts over with an empty cursor; loading more sends the marktime from the
        // last successful response and appends.
        mPullListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        isLoadMore = false;
                        startSearch(searchEdit.getText().toString(), "");
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        isLoadMore = true;
                        startSearch(searchEdit.getText().toString(), marktime);
                    }
                });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Both refresh indicators are completed before the tap is handled.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                // Example: position 2 is list index 0; taps on the two headers are ignored, and
                // each size check skips positions past the loaded list.
                if(position >= 2){
                    int curPosition = position - 2;
                    if (searchType == SEARCH_JOB && joblist != null && joblist.size() > curPosition) {
                        // 职位详情
                        Intent intent = new Intent(getApplicationContext(), JobDetailsActivity.class);
                        GetJobItem item = joblist.get(curPosition);
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", 45);
                        bundle.putString("jobname", item.getJobcontent());
                        bundle.putString("jobinfoid", item.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (searchType == SEARCH_PEOPLE && peoplelist != null && peoplelist.size() > curPosition) {
                        // 查看人才简历
                        JobfairItem item = peoplelist.get(curPosition);
                        Intent intent = new Intent(getApplicationContext(), ResumeDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("aname", item.getName());
                        bundle.putString("aid", item.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (searchType == SEARCH_COMPANY && mCompanyList != null && mCompanyList.size() > curPosition) {
                        // 公司详情
                        Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
                        Enterprise item = mCompanyList.get(curPosition);
                        Bundle bundle = new Bundle();
                        bundle.putString("aid", item.getUserid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if( searchType == SEARCH_JOBFAIR && mJobfairList != null && mJobfairList.size() > curPosition){
                        //招聘会
                        MainlistItem item = mJobfairList.get(curPosition);
                        Intent intent = new Intent(getApplicationContext(), JobfairSchoolDetailsActivity.class);
                        intent.putExtra("jobfairid", item.getId());
                        intent.putExtra("schoolname", item.getOther());
                        intent.putExtra("logourl", item.getHeadimg());
                        startActivity(intent);
                    }
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including clearing the field, makes the button a search button
                // labelled 确定.
                isSearchButtonAvailable = true;
                changeButonStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    searchImg.setVisibility(View.GONE);
                    searchLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }else{
                    searchImg.setVisibility(View.VISIBLE);
                    searchLayout.setGravity(Gravity.CENTER);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is handled; doSearchAction(true) always
                // searches and never leaves the screen.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                    //搜索
                    doSearchAction(true);
                    result = true;
                }
                return result;
            }
        });
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        // The error header is hidden first so that a successful response clears an earlier
        // failure.
        errorLayout.setVisibility(View.GONE);
        if (event instanceof EnterpriseResponse && searchType == SEARCH_COMPANY) {

            EnterpriseResponse mResponse = (EnterpriseResponse) event;
            if (mResponse.getCode() == 0) {
                marktime = mResponse.getMarktime();
                // A first-page search replaces the list, while a later page is appended to it.
                if (!isLoadMore) {
                    mCompanyList.clear();
                }
                // Recommendations are reset on every success and refilled only when the main
                // result list is empty.
                recommendCompanyList.clear();
                List<Enterprise> list = mResponse.getList();
                if (list != null) {
                    mCompanyList.addAll(list);
                }
                if (mCompanyList.size() > 0) {
                    //根据返回的size 去判断是否有更多数据
                    if (mCompanyList.size() >= mResponse.getNum()) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }
                    showDataLayout();
                } else {
                    List<Enterprise> lesserlist = mResponse.getLesserlist();
                    // The recommendation list is read only when no companies were found; without
                    // it the plain empty header is shown.
                    if(lesserlist != null && lesserlist.size()>0){
                        recommendLayout.setVisibility(View.VISIBLE);
                        recommendCompanyList.addAll(lesserlist);
                        showRecommendLayout();
                    }else{
                        showEmptyLayout();
                    }
                }
                mCompanyAdapter.updateList(mCompanyList);
                recommendCompanyAdapter.updateList(recommendCompanyList);
                // A successful response turns the button back to 取消, so the next tap leaves the
                // screen unless the text is edited first.
                isSearchButtonAvailable = false;
                changeButonStatus();
            } else {
                // Only the company branch shows a toast for a non-zero code; the other modes just
                // show the error header.
                T.showShort("获取数据失败！");
                showErrorLayout();
            }
            // Both refresh indicators are completed whether or not the code was 0.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        if (event instanceof SearchJobResponse && searchType == SEARCH_JOB) {
            SearchJobResponse response = (SearchJobResponse) event;
            if (response.getCode() == 0) {
                marktime = response.getMarktime();
                if (!isLoadMore) {
                    joblist.clear();
                }
                ArrayList<GetJobItem> list = response.getList();
                if (list != null) {
                    joblist.addAll(list);
                }
                if (joblist.size() > 0) {
                    //根据返回的size 去判断是否有更多数据
                    if (joblist.size() >= response.getNum()) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }
                    showDataLayout();
                } else {
                    showEmptyLayout();
                }
                // The job adapter is refreshed through updata, while the other adapters use update
                // or updateList.
                mJobAdapter.updata(joblist);
                isSearchButtonAvailable = false;
                changeButonStatus();
            } else {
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
                if (list != null) {
                    peoplelist.addAll(list);
                }
                if (peoplelist.size() > 0) {
                    //根据返回的size 去判断是否有更多数据
                    if (peoplelist.size() >= response.getNum()) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }
                    showDataLayout();
                } else {
                    showEmptyLayout();
                }
                mPeopleAdapter.update(peoplelist);
                isSearchButtonAvailable = false;
                changeButonStatus();
            } else {
                showErrorLayout();
            }
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        if (event instanceof GetMainlistResponse && searchType == SEARCH_JOBFAIR) {
            //招聘会

			GetMainlistResponse response = (GetMainlistResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if(!isLoadMore){
					mJobfairList.clear();
				}
				ArrayList<MainlistItem> list = response.getList();
				if(list != null){
					mJobfairList.addAll(list);
				}
				if(mJobfairList.size() > 0){
					//根据返回的num 去判断是否有更多数据
					if(mJobfairList.size() >= response.getNum()){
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
        // Failures are handled whatever the searchType; the type selects which list is cleared and
        // which toast is shown, and adapters are not refreshed here.
        if (event instanceof FailedEvent) {
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            // Further paging is stopped after a failure until a new search resets it.
            mPullListView.setHasMoreData(false);
            showErrorLayout();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 97:
                    // 获取公司列表
                    mCompanyList.clear();
                    T.showShort("搜索公司异常！");
                    break;
                case 77:
                    // 获取招聘列表
                    mJobfairList.clear();
                    T.showShort("搜索招聘会异常！");
                    break;
                case 13:
                    // 搜索职位异常
                    joblist.clear();
                    T.showShort("搜索职位异常！");
                    break;
                case 12:
                    // 搜索人才异常
                    peoplelist.clear();
                    T.showShort("搜索人才异常！");
                    break;
            }
        }
    }

    /**
     *
     * 有数据状态
     */
    private void showDataLayout() {
        // The four show* methods set the three header layouts to mutually exclusive states; with
        // data, all three are hidden.
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
    }
    /**
     *
     * 错误状态
     */
    private void showErrorLayout() {
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.GONE);
    }

    /**
     *
     * 没有数据状态
     */
    private void showEmptyLayout() {
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
    }

    private void showRecommendLayout() {
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.VISIBLE);
    }

    @Override
	public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.yesButton:
                // The keyboard is hidden before doSearchAction(false), which may either search or
                // finish the activity.
                hideKeyBoard(v);
                doSearchAction(false);
				break;
            case R.id.cityLayout:
                intent = new Intent(SearchResultActivity.this, CityListActivity.class);
                // Request code 34 is the one matched in onActivityResult to read the chosen city.
                startActivityForResult(intent, 34);
		     break;
		default:
			break;
		}
	}

	/**
	 * 开始搜索
	 */
	private void startSearch(String keyword, String marktime){

        // 保存搜索的历史记录
        String searchtime = CommonUtil.getCurrentDateTime();
        // Saves a history entry and then dispatches by searchType; callers set isLoadMore
        // beforehand, because the response handler reads it.
        currentInfo = new HistoryInfo(searchType, keyword, TextUtils.isEmpty(city)?"全国":city, jobname, 0, searchtime);
        historyUtil.saveHistoryInfo(userid, currentInfo);

        if(searchType == SEARCH_COMPANY){
            searchCompany(keyword,marktime);
        }else if(searchType == SEARCH_JOBFAIR){
            searchJobfair(keyword,marktime);
        }else{
            searchJobOrPeople(keyword, marktime);
        }
	}

    //搜索公司
    private void searchCompany(String keyword,String marktime){

        // The reply comes back as an EnterpriseResponse; industry is the shifted index computed in
        // initData.
        HashMap<String,Object> map = new HashMap<>();
        map.put("userid",userid);
        map.put("rtype",0);
        map.put("city",city);
        map.put("keyword",keyword);
        map.put("industry",industry );
        map.put("num",SEARCH_NUM);
        map.put("marktime",marktime);
        HttpImpl.getInstance(SearchResultActivity.this).getwperformance(map, true);
    }

    //搜索招聘会
    private void searchJobfair(String keyword,String marktime){
        // Only the keyword, page size and cursor come from this screen; city and filters are not
        // sent for job fairs.
        HttpImpl.getInstance(SearchResultActivity.this).getMainlist(userid, 0, 0, 2, SEARCH_NUM, marktime, "", keyword, 0, true);

    }
    // 搜索职位或者人才
    private void searchJobOrPeople(String keyword, String marktime){
        // One map is built for both job and people searches; agerange is added only for people.
        HashMap<String,Object> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("city",city);
        map.put("jobname",jobname);
        map.put("jobtype",intjobtype);
        map.put("salary",intsalary);
        map.put("rworkage",intworkage);
        map.put("education", education);
        map.put("num",SEARCH_NUM);
        map.put("marktime",marktime);
        if(searchType == SEARCH_JOB){
            HttpImpl.getInstance(SearchResultActivity.this).searchJob(map, true);
        }else{
            map.put("agerange", intage);
            HttpImpl.getInstance(SearchResultActivity.this).searchPeople(map,true);
        }

    }

    @Override
    public void showPropagandaVideo(int position) {
        // For people and job fair modes videourl stays empty, so no activity is started.
        String videourl="";
        Intent intent = new Intent().setClass(SearchResultActivity.this,
                VideoActivity.class);
        Bundle bd = new Bundle();
        if(searchType == SEARCH_JOB){
            videourl = joblist.get(position).getVideourl();
        }else if(searchType == SEARCH_COMPANY){
            // In company mode the position is tried against the result list first and then against
            // the recommendation list.
            if(mCompanyList != null && mCompanyList.size()>position){
                videourl = mCompanyList.get(position).getVideourl();
            }else if(recommendCompanyList != null && recommendCompanyList.size()>position){
                videourl = recommendCompanyList.get(position).getVideourl();
            }
        }
        if(!TextUtils.isEmpty(videourl)){
            bd.putString("url", videourl);
            intent.putExtras(bd);
            startActivity(intent);
        }

    }

	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without result data the city and list stay unchanged.
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 34:
				String cityStr = bundle.getString("city", "");
				// 全国 clears the city filter; otherwise a trailing 市 is removed, so a name of four
				// characters ending in 市 keeps its first three.
				if(cityStr.equals("全国")){
					city = "";
					searchcityTxt.setText(cityStr);
				}else{
					if(!TextUtils.isEmpty(cityStr) && cityStr.endsWith("市")){
						city = cityStr.substring(0, cityStr.length()-1);
					}else{
						city = cityStr;
					}
					searchcityTxt.setText(city);
				}
                // A city change restarts from the first page with the current text, even if that
                // text is empty.
                isLoadMore = false;
                startSearch(searchEdit.getText().toString(), "");
				break;
			default:
				break;
			}
		}
	}

	private void changeButonStatus(){
		if(isSearchButtonAvailable){
			// 确定 means the text was edited since the last successful result; 取消 means a tap will
			// leave the screen.
			searchButton.setText("确定");
		}else{
			searchButton.setText("取消");
		}
	}

	private void doSearchAction(boolean isSearch){
        // The screen is left only when the call comes from the button and the text has not changed
        // since the last success; otherwise an empty keyword is rejected with a toast and anything
        // else starts a first-page search.
        if(!isSearch && !isSearchButtonAvailable){
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}else{
			String keyword = searchEdit.getText().toString();
			if (TextUtils.isEmpty(keyword)) {
				T.showShort("搜索关键字不能为空！");
			}else{
                isLoadMore = false;
                startSearch(keyword,"");
			}
		}
	}

	/**
	 * 将数组首位替换为“不限”
	 */
	private String[] addAllString(String[] originalArray){
		String[] ss;
		// Arrays.asList is backed by the given array, so set(0) also overwrites originalArray[0]
		// before toArray makes the returned copy. Example: {"a","b"} becomes {"不限","b"}; null or
		// empty input is returned unchanged.
		if(originalArray != null && originalArray.length > 0){
			List<String> list = Arrays.asList(originalArray);
			list.set(0,"不限");
			ss = list.toArray(new String[0]);
		}else{
			ss = originalArray;
		}
		return ss;
	}
}
