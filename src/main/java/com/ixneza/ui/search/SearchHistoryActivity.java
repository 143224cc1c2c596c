/*
 * Lets the user start a search from a typed keyword, a hot-word tag, a saved history entry or, for
 * some search types, a suggestion list filled from the job cache. The "code" extra selects
 * searchType, which picks the tag set, the hint, whether suggestions and the city picker are
 * shown, and which stored history is listed. Every path ends in doSearchAction or the history
 * click, which start SearchResultActivity with request 61; when that returns data this screen
 * finishes. The city picker returns under request 34 and updates the city text that later searches
 * read.
 */
package com.ixneza.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.sql.utils.HistoryCacheUtil;
import com.ixneza.sql.utils.JobcontentCacheUtil;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener, WAutoLabel.OnTagClickListener{

    private MyListView mListView;
	private HistoryCacheUtil historyUtil;
	private SearchHistoryAdapter mHistoryAdapter;
	private ArrayList<HistoryInfo> historyList = new ArrayList<HistoryInfo>();
	/**
	 * Taken from the launching intent and forwarded unchanged to SearchResultActivity.
	 */
	private int code;
	/**
	 * Set from code in initData: 6 gives 3, 61 gives 0, 62 gives 1, 63 gives 2; it stays 0 when
	 * there are no extras or the code is any other value.
	 */
	private int searchType;
	private String userid;

    private WAutoLabel hotkeyLabel;

	/**
	 * Tag sets for hotkeyLabel; initView picks one by searchType.
	 */
	private String[] hotwordArray;
	private String[] hotcompArr;
    private String[] hotschoolArray;

    private EditText searchkeyEdit;
    private TextView searchcityTxt,clearhistoryTxt;
    private ImageView searchImg;
    private Button searchBtn;
    private LinearLayout searchLayout;

	/**
	 * Filled by a history click or the city picker; doSearchAction overwrites it from
	 * searchcityTxt.
	 */
	private String city = "";
	/**
	 * Only a history click sets this; searches from any other path send an empty string.
	 */
	private String jobname = "";
	private String keyword = "";

    private MyListView searchListView;
    private View searchHistoryLayout, searchDataLayout;
    private SearchAssociationArrayAdapter<String> associationAdapter;
    private Filter mFilter;
    private JobcontentCacheUtil mJobContentUtil;
    /**
     * Becomes true only in initSearchAssociateView (search types 0 and 1) and decides whether the
     * suggestion TextWatcher is added.
     */
    private boolean isSearchAssociate;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.n_search_history);
        // initData must come first, because initView branches on searchType and uses historyUtil
        // and the tag arrays.
        initData();
		initView();
	}

    private void initData(){
        historyUtil = HistoryCacheUtil.getInstance(this);
        userid = XtManager.getInstance().getUserid();
        hotcompArr = getResources().getStringArray(R.array.search_keyword_hot);
        hotschoolArray = new String[]{"武汉工程大学", "西安科技大学", "长江大学", "湖北大学"};
        hotwordArray = getResources().getStringArray(R.array.search_jobname_hot);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            code = bundle.getInt("code", 0);
            switch (code) {
                case 6:
                    searchType = 3;
                    break;
                case 61:
                    searchType = 0;
                    break;
                case 62:
                    searchType = 1;
                    break;
                case 63:
                    searchType = 2;
                    break;
            }
        }
        mJobContentUtil = new JobcontentCacheUtil(this);
    }

    private void initView(){
        searchLayout = (LinearLayout)findViewById(R.id.searchLayout);
        searchcityTxt = (TextView)findViewById(R.id.searchcityTxt);
        searchkeyEdit = (EditText)findViewById(R.id.searchEdit);
        searchBtn = (Button)findViewById(R.id.yesButton);
        searchImg = (ImageView)findViewById(R.id.searchImg);
        clearhistoryTxt = (TextView)findViewById(R.id.clearhistoryTxt);
        clearhistoryTxt.setOnClickListener(this);
        findViewById(R.id.searchcityLayout).setOnClickListener(this);

        searchBtn.setOnClickListener(this);

        hotkeyLabel = (WAutoLabel)findViewById(R.id.hotkeylabel);
        hotkeyLabel.setOnTagClickListener(this);

        // Types 0 and 1 also turn on suggestions; type 3 hides the city picker and its text.
        if(searchType == 0){
            hotkeyLabel.setLabelArrays(hotwordArray);
            searchkeyEdit.setHint("搜索职位");

            initSearchAssociateView();
        }if(searchType == 1){
            hotkeyLabel.setLabelArrays(hotwordArray);
            searchkeyEdit.setHint("搜索人才");

            initSearchAssociateView();
        }else if(searchType == 2){
            hotkeyLabel.setLabelArrays(hotcompArr);
            searchkeyEdit.setHint("搜索公司");
        }else if(searchType == 3) {
            hotkeyLabel.setLabelArrays(hotschoolArray);
            searchcityTxt.setVisibility(View.GONE);
            searchkeyEdit.setHint("请输入学校名称");
            findViewById(R.id.searchcityLayout).setVisibility(View.GONE);
        }

        mListView = (MyListView)findViewById(R.id.historyListview);
        mHistoryAdapter = new SearchHistoryAdapter(this, historyList);
        mListView.setAdapter(mHistoryAdapter);

        // Needs mHistoryAdapter, which is created just above.
        updataHistory();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the historyList field, which updataHistory replaces with the same list it
                // gives the adapter, so the position matches the row shown.
                HistoryInfo historyinfo = historyList.get(position);
                keyword = historyinfo.getKeyword();
                city = historyinfo.getCity();
                jobname = historyinfo.getJobname();

                Intent mIntent = new Intent(SearchHistoryActivity.this, SearchResultActivity.class);
                mIntent.putExtra("code", code);
                mIntent.putExtra("city", city);
                mIntent.putExtra("keyword", keyword);
                mIntent.putExtra("jobname", jobname);
                // Request 61 makes onActivityResult finish this screen when the result carries
                // data.
                startActivityForResult(mIntent, 61);
            }
        });

        if (isSearchAssociate) {
            searchkeyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    // Each non-empty change queries the job cache with the current text; any
                    // matches replace the suggestion contents and show that list, while empty text
                    // or no matches shows history instead.
                    if (charSequence.length() >= 1) {
                        List<String> list = mJobContentUtil.getJobListLikeName(searchkeyEdit.getText().toString());
                        if (list.size() > 0) {
                            showSearchDataView();
                            associationAdapter.clear();
                            associationAdapter.addAll(list);
                            return;
                        }
                    }
                    showSearchHistoryView();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // mFilter exists only when suggestions were set up; the completion listener is
                    // empty, so filtering acts only on the adapter itself.
                    if (mFilter != null) {
                        mFilter.filter(searchkeyEdit.getText(), new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int i) {
                            }
                        });
                    }
                }
            });
        }

        searchkeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; other actions return false so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)
                            searchkeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    doSearchAction();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Must run before initView adds the suggestion watcher, because that watcher and the click
     * listener here use associationAdapter and the two layouts found here.
     */
    private void initSearchAssociateView() {
        isSearchAssociate = true;

        searchHistoryLayout = findViewById(R.id.searchHistoryLayout);
        searchDataLayout = findViewById(R.id.searchDataLayout);
        searchListView = (MyListView) findViewById(R.id.searchListView);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped suggestion is used as the keyword directly, without going through the
                // edit text.
                doSearchAction(associationAdapter.getItem(i));
            }
        });

        associationAdapter = new SearchAssociationArrayAdapter<String>(this, R.layout.search_association_item, R.id.autocomplete_text);
        mFilter = associationAdapter.getFilter();
        searchListView.setAdapter(associationAdapter);
    }

    private void showSearchHistoryView() {
        searchHistoryLayout.setVisibility(View.VISIBLE);
        searchDataLayout.setVisibility(View.GONE);
    }

    private void showSearchDataView() {
        searchHistoryLayout.setVisibility(View.GONE);
        searchDataLayout.setVisibility(View.VISIBLE);
    }

    private void updataHistory(){
		// Loaded per user and searchType; the same call runs again after history is cleared.
		historyList = historyUtil.getHistorylistByTen(userid, searchType);
        L.i("SearchJobActivity", "historyList.size() = " + historyList.size());
		if (historyList.isEmpty()) {
            clearhistoryTxt.setVisibility(View.GONE);
        } else {
            clearhistoryTxt.setVisibility(View.VISIBLE);

            // The newest-listed entry's city fills the city text, or the default label if that
            // city is empty; with no history the text is left as it is.
            String cityStr = historyList.get(0).getCity();
            searchcityTxt.setText(TextUtils.isEmpty(cityStr)?"全国":cityStr);
        }

		// The adapter now holds the same list object as historyList.
		mHistoryAdapter.updata(historyList);
	}

	@Override
	protected void onDestroy() {
		historyUtil = null;
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data nothing happens, even for request 61, so the screen stays open.
		if (data == null)
			return;
		Bundle bundle = data.getExtras();
		switch (requestCode) {
		case 61:
            finish();
            break;
		// Request 34 comes from CityListActivity: the nationwide label clears city but is still
		// shown; other names lose a trailing "市", e.g. "X市" becomes "X".
		case 34:
			String cityname = bundle.getString("city", "");
			if (cityname.equals("全国")) {
				city = "";
				searchcityTxt.setText(cityname);
			} else {
				if (!TextUtils.isEmpty(cityname) && cityname.endsWith("市"))
					city = cityname.substring(0, cityname.length() - 1);
				else
					city = cityname;
				searchcityTxt.setText(city);
			}
			break;
		}
	}

    @Override
    public void tagClickListener(int id, String text) {
        // A tapped hot-word tag is searched as is.
        doSearchAction(text);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.yesButton:
                doSearchAction();
                break;
            case R.id.searchcityLayout:
                // The picked city comes back under request 34.
                Intent intent = new Intent(this,CityListActivity.class);
                startActivityForResult(intent, 34);
                break;
            case R.id.clearhistoryTxt:
                QuitDialog dlg = new QuitDialog();
                dlg.show(this, "是否清空历史记录？",
                        new QuitDialog.ResultLIstener(){
                    @Override
                    public void OK() {
                        // Clears the stored history for this user and type, then reloads the
                        // now-empty list and hides the clear button.
                        historyUtil.clearHistory(userid, searchType);
                        updataHistory();
                    }

                    @Override
                    public void Cancel() {
                        dlg.dismiss();
                    }
                });
                break;
        }
    }

    private void doSearchAction(){
        // Keeps the typed text in the keyword field before delegating.
        keyword = searchkeyEdit.getText().toString();
        doSearchAction(keyword);
    }

    private void doSearchAction(String keyword){
        // City comes from the displayed text, so the nationwide label counts as a non-empty city;
        // if either value is empty a toast is shown and no search starts.
        city = searchcityTxt.getText().toString();
        if(TextUtils.isEmpty(keyword) || TextUtils.isEmpty(city)){
            T.showShort("搜索条件不能为空！");
            return;
        }
        Intent mIntent = new Intent(SearchHistoryActivity.this, SearchResultActivity.class);
        mIntent.putExtra("code", code);
        mIntent.putExtra("city", city);
        mIntent.putExtra("keyword", keyword);
        // The jobname left by an earlier history click, or "" if none.
        mIntent.putExtra("jobname", jobname);
        startActivityForResult(mIntent, 61);
    }

}
