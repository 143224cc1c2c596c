/*
 * Builds a job search from a keyword, a city and a job type, and lists this user's earlier
 * searches from HistoryCacheUtil. The search button and a tap on a history row both launch
 * SearchResultActivity with request code 61 and the extras code, city, keyword and jobname. When
 * that activity returns data, the history is reloaded, as it is after clearing. searchType is set
 * once from the "code" extra and chooses which history set is read and cleared. City and job type
 * come from wheel pop-ups, where "全国" and "不限" mean no filter and are sent as empty strings.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.adpter.HistoryAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.sql.utils.HistoryCacheUtil;
import com.ixneza.sql.utils.JobCacheUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.CityPopWindow.CityWheelChangeListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.OnesPopWindow.OneWheelClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchJobActivity extends BaseActivity implements OnClickListener {

	private TextView cityText, jobnameText, searchButton, emptyTxt;

	private EditText searchEdit;

	private LinearLayout clearLayout;

	private MyListView mHistoryLv;

	private String userid;

	/**
	 * An empty string means no filter for that field.
	 */
	private String city = "", jobname = "", keyword = "";

	/**
	 * A snapshot of the cached job list taken in onCreate and used as the job-type wheel entries.
	 */
	private String[] jobtypeArray;

	/**
	 * updataHistory replaces this list each time. The row click handler reads the field, so
	 * positions always index the list currently shown.
	 */
	private ArrayList<HistoryInfo> historyList = new ArrayList<HistoryInfo>();

	private HistoryAdapter mHistoryAdapter;

	private HistoryCacheUtil historyUtil;

	/**
	 * Without extras, code and searchType both stay 0. With extras, a missing "code" gives code 0
	 * and searchType 1.
	 */
	private int searchType = 0;
	private int code ;// 为 61 时历史类型为 0，否则为 1

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_job);
		
		// The job list is loaded before initView, which needs jobtypeArray ready for the wheel.
		List<String> list = JobCacheUtil.getInstance(this).getJobList();
		jobtypeArray = list.toArray(new String[list.size()]);
		
		historyUtil = HistoryCacheUtil.getInstance(this);
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			code = bundle.getInt("code", 0);
			if (code== 61) {
				searchType = 0;
			} else {
				searchType = 1;
			}
		}
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();
			}
		});
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		searchButton = (TextView) findViewById(R.id.cancelBtn);
		searchButton.setOnClickListener(this);

		cityText = (TextView) findViewById(R.id.cityText);
		// An empty stored city shows "全国"; otherwise the trimmed stored city is shown. The city
		// field itself stays empty until a search reads this text.
		String localcity = PreferenceUtils.getPrefString(this, "city", "");
		if (localcity.equals("")) {
			cityText.setText("全国");
		} else {
			cityText.setText(localcity.trim());
		}
		jobnameText = (TextView) findViewById(R.id.jobnameText);
		jobnameText.setText("不限");

		findViewById(R.id.cityLayout).setOnClickListener(this);
		findViewById(R.id.typeLayout).setOnClickListener(this);

		clearLayout = (LinearLayout) findViewById(R.id.clearLayout);
		clearLayout.setOnClickListener(this);

		emptyTxt = (TextView) findViewById(R.id.emptyText);

		mHistoryLv = (MyListView) findViewById(R.id.historyList);
		mHistoryAdapter = new HistoryAdapter(this, historyList);
		mHistoryLv.setAdapter(mHistoryAdapter);
		// Called only after clearLayout, emptyTxt and mHistoryLv are bound, because updataHistory
		// changes their visibility.
		updataHistory();

		mHistoryLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The saved keyword, city and job name are sent as stored, without the placeholder
				// conversion that the search button applies.
				HistoryInfo item = historyList.get(position);
				keyword = item.getKeyword();
				city = item.getCity();
				jobname = item.getJobname();
				Intent mIntent = new Intent(SearchJobActivity.this,
						SearchResultActivity.class);
				mIntent.putExtra("code", code);
				mIntent.putExtra("city", city);
				mIntent.putExtra("keyword", keyword);
				mIntent.putExtra("jobname", jobname);
				startActivityForResult(mIntent, 61);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, so the history is not refreshed then.
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			// Request code 34 carries a "city" extra. "全国" is stored as an empty city while the
			// label keeps the text.
			case 34:
				String cityStr = bundle.getString("city", "");
				cityText.setText(cityStr);
				if (cityStr.equals("全国")) {
					city = "";
				} else {
					city = cityStr;
				}
				break;
			case 61:
				updataHistory();
				break;
			default:
				break;
			}
		}
	}

	// 城市选择弹框
	public void showCitySelect(final TextView textView) {
		// The wheel writes each selection straight into textView. The city field is only set
		// later, when a search reads cityText.
		CityPopWindow window = new CityPopWindow(this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.setCurrentCity(textView.getText().toString())
				.addOnWheelChangedListener(textView,
						new CityWheelChangeListener() {
							@Override
							public void onChange(String str) {
								textView.setText(str);
							}
						});
		window.show();
		hideKeyBoard(textView);
	}

	private void showJobTypePopwindow(final TextView textView,
			final String[] strs) {
		// Unlike the city picker, touching outside this pop-up does not close it.
		OnesPopWindow window = new OnesPopWindow(this)
				.builder(strs)
				.setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView,
						new OneWheelClickListener() {

							@Override
							public void oneWheelClick(String str) {
								// An empty selection falls back to the first entry. From onClick,
								// textView and jobnameText are the same view, so both calls set
								// the same label.
								if (TextUtils.isEmpty(str)) {
									str = strs[0];
								}
								textView.setText(str);
								jobnameText.setText(str);
							}
						});
		window.show();
	}

	private void updataHistory() {
		// Reloads the history for the current userid and searchType. An empty result hides the
		// list and the clear button and shows the empty text. The adapter then receives the new
		// list.
		historyList = historyUtil.getHistorylist(userid, searchType);
		L.i("SearchJobActivity", "historyList.size() = " + historyList.size());
		if (historyList.isEmpty()) {
			clearLayout.setVisibility(View.GONE);
			mHistoryLv.setVisibility(View.GONE);
			emptyTxt.setVisibility(View.VISIBLE);
		} else {
			mHistoryLv.setVisibility(View.VISIBLE);
			clearLayout.setVisibility(View.VISIBLE);
			emptyTxt.setVisibility(View.GONE);
		}
		mHistoryAdapter.updata(historyList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cityLayout:
			showCitySelect(cityText);
			break;

		case R.id.typeLayout:
			showJobTypePopwindow(jobnameText, jobtypeArray);
			break;

		case R.id.clearLayout:
			// A confirmation dialog: OK deletes this user's history of the current type and
			// reloads the list; Cancel just dismisses it.
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "是否清空历史记录？",
					new QuitDialog.ResultLIstener() {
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

		case R.id.cancelBtn:
			// Placeholders are turned into empty strings before validation. A blank keyword with
			// "全国" and "不限" leaves all three empty, so a toast appears and nothing is launched.
			// The keyword "司机" with "全国" is sent with an empty city.
			keyword = searchEdit.getText().toString();
			city = cityText.getText().toString();
			city = city.equals("全国") ? "" : city;
			jobname = jobnameText.getText().toString();
			jobname = jobname.equals("不限") ? "" : jobname;

			if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(city)
					&& TextUtils.isEmpty(jobname)) {
				T.showShort("搜索条件不能为空！");
				break;
			}
			Intent mIntent = new Intent(this, SearchResultActivity.class);
			mIntent.putExtra("code", code);
			mIntent.putExtra("city", city);
			mIntent.putExtra("keyword", keyword);
			mIntent.putExtra("jobname", jobname);
			startActivityForResult(mIntent, 61);
			break;

		default:
			break;
		}
	}

}
