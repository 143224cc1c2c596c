/*
 * Lets the user choose a keyword and city for one of four search kinds, lists that user's past
 * searches of the same kind, and opens SearchResultActivity with code, city, keyword and jobname
 * extras. onCreate runs initData before initView because initView reads the searchType and
 * hot-word arrays that initData fills, and initView then loads the history through historyUtil.
 * The search button, the keyboard search key and a tapped history row all start the result screen
 * with request code 61, and its return reloads the history. The city label is changed through
 * CityListActivity under request code 34. The city, jobname and keyword fields are shared by
 * history taps and typed searches.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.SearchResultActivity;
import com.ixneza.ui.search.CityListActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.newadapter.SearchHistoryAdapter;
import com.ixneza.sql.utils.HistoryCacheUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

public class SearchHistoryActivity extends BaseActivity implements
		View.OnClickListener, WAutoLabel.OnTagClickListener {

	private LinearLayout searchLayout;// 搜索布局
	private TextView searchcityTxt,clearhistoryTxt;// 搜索城市
	private EditText searchkeyEdit;// 搜索关键字
	private Button searchBtn;//搜索按钮
	private ImageView searchImg;//搜索图片

	private int searchType;//搜索类型 0职位、1人才、2企业、3学校
	/**
	 * Taken from the launching intent and passed unchanged to the result screen, which receives
	 * the original code rather than searchType.
	 */
	private int code;//跳到搜索结果界面需要

	private WAutoLabel hotkeyLabel;//热词

	private String userid;// 登录用户id

	private String[] hotcompArr;// 公司热词

	private String[] hotschoolArray;// 学校热词

	private String[] hotwordArray;// 热词

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_search_history);

		initData();
		initView();
	}

	private void initData() {
		historyUtil = HistoryCacheUtil.getInstance(SearchHistoryActivity.this);
		userid = XtManager.getInstance().getUserid();
		hotcompArr = getResources().getStringArray(R.array.search_keyword_hot);
		hotschoolArray = new String[4];
		hotschoolArray[0] = "武汉工程大学";
		hotschoolArray[1] = "西安科技大学";
		hotschoolArray[2] = "长江大学";
		hotschoolArray[3] = "湖北大学";
		hotwordArray = getResources().getStringArray(R.array.search_jobname_hot);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// A missing code extra reads as 0, which matches no case, so searchType keeps its
			// default 0 (job search); any other unlisted code, such as 64, does the same.
			code = bundle.getInt("code", 0);
			
			switch(code){
				case 61: // 搜索职位
					searchType = 0;
					break;
					
				case 62: // 搜索人才
					searchType = 1;
					break;
					
				case 63: // 搜索公司
					searchType = 2;
					break;
				case 6: // 搜索学校
					searchType = 3;
					break;
				default:
					break;
			}
		}
	}

	private void initView() {
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		searchcityTxt = (TextView) findViewById(R.id.searchcityTxt);
		searchkeyEdit = (EditText) findViewById(R.id.searchEdit);
		searchBtn = (Button) findViewById(R.id.yesButton);
		searchImg = (ImageView) findViewById(R.id.searchImg);
		clearhistoryTxt = (TextView) findViewById(R.id.clearhistoryTxt);
		clearhistoryTxt.setOnClickListener(this);
		findViewById(R.id.cityLayout).setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		hotkeyLabel = (WAutoLabel) findViewById(R.id.hotkeylabel);
		hotkeyLabel.setOnTagClickListener(this);

		// Types 0 and 1 both load the job-name hot words and differ only in the hint. Only school
		// search (3) hides the city label and the tappable city layout, so no city can be picked
		// there.
		if (searchType == 0) // 搜索职位
		{
			hotkeyLabel.setLabelArrays(hotwordArray);
			searchkeyEdit.setHint("搜索职位");
		}
		if (searchType == 1) // 搜索人才
		{
			hotkeyLabel.setLabelArrays(hotwordArray);
			searchkeyEdit.setHint("搜索人才");
		} else if (searchType == 2) // 搜索公司
		{
			hotkeyLabel.setLabelArrays(hotcompArr);
			searchkeyEdit.setHint("搜索公司");
		} else if (searchType == 3) // 搜索学校
		{
			hotkeyLabel.setLabelArrays(hotschoolArray);
			searchcityTxt.setVisibility(View.GONE);
			searchkeyEdit.setHint("请输入学校名称");
			findViewById(R.id.cityLayout).setVisibility(View.GONE);
		}

		// The adapter starts on the empty initial list. updataHistory then replaces historyList
		// with a new list and passes it to the adapter through updata, so the row click below
		// reads the list that is currently shown.
		mListView = (MyListView) findViewById(R.id.historyListview);
		mHistoryAdapter = new SearchHistoryAdapter(this, historyList);
		mListView.setAdapter(mHistoryAdapter);
		updataHistory();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Copies the row's saved keyword, city and jobname into the shared fields and
				// reruns that search directly, without touching the edit box or the city label.
				HistoryInfo item = historyList.get(position);
				keyword = item.getKeyword();
				city = item.getCity();
				jobname = item.getJobname();

				Intent mIntent = new Intent(SearchHistoryActivity.this,
						SearchResultActivity.class);
				mIntent.putExtra("code", code);
				mIntent.putExtra("city", city);
				mIntent.putExtra("keyword", keyword);
				mIntent.putExtra("jobname", jobname);
				startActivityForResult(mIntent, 61);
			}
		});
		
		
		searchkeyEdit.addTextChangedListener(new TextWatcher() {
			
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
				// Any text hides the magnifier icon and left-aligns the row. Clearing the box back
				// to length 0 brings the icon back and centres the row.
				String findstr = s.toString();
				
				if(findstr.length() > 0)
				{
					searchImg.setVisibility(View.GONE);
					searchLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				}else
				{
					searchImg.setVisibility(View.VISIBLE);
					searchLayout.setGravity(Gravity.CENTER);
				}
				
			}
		});
		
		searchkeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true only for the IME search action consumes that action; other
				// actions such as done or next return false and keep their default handling.
				boolean isSearch = false;
				// 判断是否是搜索键
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchkeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    doSearchAction();
                    
                    isSearch = true;
                }

				return isSearch;
			}
		});
		
	}

	private SearchHistoryAdapter mHistoryAdapter;
	private ArrayList<HistoryInfo> historyList = new ArrayList<HistoryInfo>();
	private MyListView mListView;
	private HistoryCacheUtil historyUtil;

	/**
	 * Fetches this user's history for the current searchType through getHistorylistByTen and shows
	 * the clear link only when rows exist. When there are rows, it sets the city label from the
	 * first one, showing 全国 when that row's city is empty.
	 */
	private void updataHistory() {
		historyList = historyUtil.getHistorylistByTen(userid, searchType);
		L.i("SearchJobActivity", "historyList.size() = " + historyList.size());
		if(historyList.isEmpty())
		{
			clearhistoryTxt.setVisibility(View.GONE);
		}else
		{
			clearhistoryTxt.setVisibility(View.VISIBLE);
			
			String cityStr = historyList.get(0).getCity();
			searchcityTxt.setText(TextUtils.isEmpty(cityStr) ? "全国" : cityStr);
		}
		
		mHistoryAdapter.updata(historyList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
	}

	/**
	 * Request 34 returns a city from CityListActivity, and request 61 returns from the result
	 * screen. A null data intent skips both cases, so returning from the result screen without a
	 * result intent leaves the history list unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null)
		{
			Bundle bundle = data.getExtras();
			switch(requestCode)
			{
				case 34: // 选择城市
					// 全国 empties the city field but keeps 全国 on the label. Other names lose one
					// trailing 市: for example 武汉市 (length 3) becomes substring(0, 2) = 武汉, and the
					// label shows the trimmed name.
					String cityStr = bundle.getString("city", "");
					if(cityStr.equals("全国"))
					{
						city = "";
						searchcityTxt.setText(cityStr);
					}else
					{
						if(!TextUtils.isEmpty(cityStr) && cityStr.endsWith("市"))
						{
							city = cityStr.substring(0, cityStr.length()-1);
						}else
						{
							city = cityStr;
						}
						searchcityTxt.setText(city);
					}
					
					break;
					
				case 61: // 搜索结果
					// 更新历史搜索
					updataHistory();
					
					break;
			}
		}
	}

	@Override
	public void tagClickListener(int position) {

	}

	@Override
	public void getTextListener(String text) {
		// A hot-word tag tap arrives here with its text and only fills the edit box; the user
		// still has to start the search.
		setViewText(searchkeyEdit, text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yesButton:
			doSearchAction();
			break;
		case R.id.clearhistoryTxt: // 清空
			
			// OK deletes this user's history for the current searchType and reloads the list,
			// which then hides the clear link. Cancel only dismisses the dialog.
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "是否清空历史记录？", new QuitDialog.ResultLIstener()
			{
				
				@Override
				public void OK() {
					historyUtil.clearHistory(userid, searchType);
					updataHistory();
				}

				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			
			});
			
			break;
			
		case R.id.cityLayout: // 城市布局
			Intent intent = new Intent(this,CityListActivity.class);
			startActivityForResult(intent, 34);
			break;
		}
	}
	
	private String city = "";
	private String jobname = "";
	private String keyword = "";
	/**
	 * Reads the keyword from the edit box and the city from the label text, so the city sent is
	 * what is displayed (for instance 全国), not the field set in onActivityResult. If either is
	 * empty, a toast is shown and nothing starts. jobname is not set here; it carries whatever the
	 * last tapped history row left, or its initial empty string.
	 */
	private void doSearchAction()
	{
		keyword = searchkeyEdit.getText().toString();
		city = searchcityTxt.getText().toString();
		if(TextUtils.isEmpty(keyword) || TextUtils.isEmpty(city))
		{
			T.showShort("搜索条件不能为空！");
		}else
		{
			Intent mIntent = new Intent(SearchHistoryActivity.this,
					SearchResultActivity.class);
			mIntent.putExtra("code", code);
			mIntent.putExtra("city", city);
			mIntent.putExtra("keyword", keyword);
			mIntent.putExtra("jobname", jobname);
			startActivityForResult(mIntent, 61);
		}
	}
}
