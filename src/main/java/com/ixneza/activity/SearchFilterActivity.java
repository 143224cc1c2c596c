/*
 * Lets the user narrow a job search or a people search with extra filters, run it, and hand the
 * results back to the screen that opened it. getData reads the starting filters from the intent,
 * and initView turns their numeric indices into labels through CommonUtil and shows them. Each
 * filter row opens a chooser with a request code, and onActivityResult stores the label and index
 * it returns. The confirm button sends the search through HttpImpl. The answer arrives later as an
 * event in onEventMainThread, which puts the list and the current filters into the result and
 * finishes.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.http.HttpImpl;
import com.ixneza.classes.GetJobItem;
import com.ixneza.protocol.response.SearchJobResponse;
import com.ixneza.protocol.response.SearchPeopleResponse;
import com.ixneza.classes.JobfairItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;

import java.io.Serializable;
import java.util.List;

@SuppressLint("NewApi")
public class SearchFilterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each view shows the current label of one filter row; setText only replaces its text when a
	 * label is non-empty.
	 */
	private TextView mJobnameTxt, mJobagesTxt,mAgerangeTxt;
	private TextView mJobtypeTxt,mEducationTxt,mSalaryTxt;
	
	/**
	 * Starting labels; getData can replace jobname and education with null when the extras lack
	 * them, and setText then leaves the layout's own text in place.
	 */
	private String jobname="不限",jobage="不限", jobtype="不限", salary="面议";
	private String education="学历不限",agerange="不限";
	/**
	 * Indices sent to the server; a missing extra gives 0, and values from choosers are the chosen
	 * position minus one, except intjobtype, which keeps the position as returned.
	 */
	private int intage, intsalary,intworkage,intjobtype;
	private String userid;
	private String keyword,city;
    /**
     * True selects a job search, false a people search; it also picks which hint panel shows and
     * which filters are read and returned.
     */
    private boolean isSearchJob = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup runs on every creation, including a restored instance.
		setContentView(R.layout.activity_search_filter);
		// Must run before initView, which builds the labels and the hint panel from the fields set
		// here.
		getData();
		bindService();
		initView();
	}

	@SuppressLint("NewApi")
	private void getData() {
		userid = PreferenceUtils.getPrefString(this, "user_ID", "");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isSearchJob = bundle.getBoolean("isSearchJob",true);
			keyword = bundle.getString("keyword");
			city = bundle.getString("city");
			jobname = bundle.getString("jobname");
			intworkage=bundle.getInt("iworkage");
			
			// Only the filters of the active mode are read; the other mode's fields keep their
			// defaults.
			if (isSearchJob) {
				intjobtype = bundle.getInt("ijobtype");
				intsalary = bundle.getInt("isalary");
			} else {
				intage = bundle.getInt("iagerange");
				education = bundle.getString("education");
			}
		}
	}

	private void initView() {

		// title
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		TextView titlname = (TextView) findViewById(R.id.title);
		titlname.setText("更多筛选");
		Button othter_btn = (Button) findViewById(R.id.download_manage);
		othter_btn.setVisibility(View.VISIBLE);
		othter_btn.setText("确定");

		othter_btn.setOnClickListener(this);
        // findView
        findViewById(R.id.jobname_Layout).setOnClickListener(this);		
		findViewById(R.id.sdegree_Layout).setOnClickListener(this);
		findViewById(R.id.agerange_Layout).setOnClickListener(this);
		findViewById(R.id.jobtype_Layout).setOnClickListener(this);
		findViewById(R.id.salary_Layout).setOnClickListener(this);
		findViewById(R.id.workage_layout).setOnClickListener(this);
        
		mJobnameTxt = (TextView) findViewById(R.id.sjobnameTxt);
		mJobagesTxt = (TextView) findViewById(R.id.workageTxt);
		mJobtypeTxt = (TextView) findViewById(R.id.jobtype);
		mEducationTxt = (TextView) findViewById(R.id.educationTxt);
		mSalaryTxt = (TextView) findViewById(R.id.salaryTxt);
		mAgerangeTxt = (TextView) findViewById(R.id.agerange);
		
		// Shows only the hint panel that matches the search mode.
		if (isSearchJob) {
			findViewById(R.id.hint_jobLy).setVisibility(View.VISIBLE);
			findViewById(R.id.hint_peopleLy).setVisibility(View.GONE);
		}else {
			findViewById(R.id.hint_jobLy).setVisibility(View.GONE);
			findViewById(R.id.hint_peopleLy).setVisibility(View.VISIBLE);
		}
		
		// All four labels are derived whatever the mode, so each index must still be one that
		// CommonUtil can map, including the default 0.
		jobtype=CommonUtil.getJobtype(this, intjobtype);
		salary=CommonUtil.getSalary(this, intsalary);
		agerange=CommonUtil.getAgerange(this, intage);
		jobage=CommonUtil.getWorkage(this, intworkage);
		
		setText(mJobnameTxt, jobname);
		setText(mJobagesTxt, jobage);
		setText(mJobtypeTxt, jobtype);
		setText(mEducationTxt, education);
		setText(mSalaryTxt, salary);
		setText(mAgerangeTxt, agerange);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	/**
	 * The type is sent as an extra and also used as the request code, so onActivityResult can tell
	 * which filter the result belongs to.
	 */
	public void doStartActivity(int type, String current, Class<?> calzz) {
		Intent intent = new Intent(this, calzz);
		intent.putExtra("type", type);
		intent.putExtra("current", current);
		startActivityForResult(intent, type);
	}

	/**
	 * Null or empty text is skipped, so the view keeps whatever it showed before.
	 */
	public void setText(TextView textView, String text) {
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		// Request codes: 11 job name (StationActivity), 14 education, 18 age range, 35 job type,
		// 17 salary, 13 work age; the others go to ChoseInfoActivity.
		switch (v.getId()) {
		case R.id.download_manage:
			startSearch();
			break;
		case R.id.jobname_Layout:
			doStartActivity(11, jobname, StationActivity.class);
			break;
		case R.id.sdegree_Layout:
			doStartActivity(14, education, ChoseInfoActivity.class);
			break;
		case R.id.agerange_Layout:
			doStartActivity(18, agerange, ChoseInfoActivity.class);
			break;
		case R.id.jobtype_Layout:
			doStartActivity(35, jobtype, ChoseInfoActivity.class);
			break;
		case R.id.salary_Layout:
			doStartActivity(17, salary, ChoseInfoActivity.class);
			break;
		case R.id.workage_layout:
			doStartActivity(13, jobage, ChoseInfoActivity.class);
			break;
		default:
			break;
		}
	}


	/**
	 * Job search fills the job type and salary slots and passes -1 for age; people search passes
	 * education and age and uses -1 for job type and salary. Results come back as an event, not as
	 * a return value.
	 */
	private void startSearch() {
		if (isSearchJob) {
			HttpImpl.getInstance(this).searchJob(SearchActivity.searchMap(100, "", keyword, city,
					jobname, "", intjobtype, intsalary, -1, intworkage), true);
		} else {
			HttpImpl.getInstance(this).searchPeople(SearchActivity.searchMap(100, "", keyword,
					city, jobname, education, -1, -1, intage, intworkage), true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, so a cancelled chooser leaves the filter
		// unchanged.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 11:
				jobname = bundle.getString("jobname");
				setText(mJobnameTxt, jobname);
				break;
			case 13:
				jobage = bundle.getString("jobage");
				// For example, a chooser position of 3 is stored as work age index 2.
				intworkage = bundle.getInt("position") - 1;
				setText(mJobagesTxt, jobage);
				break;
			case 14:
				education = bundle.getString("degree");
				setText(mEducationTxt, education);
				break;
			case 17:
				salary = bundle.getString("salary");
				intsalary = bundle.getInt("position") - 1;
				setText(mSalaryTxt, salary);
				break;
			case 18:
				agerange = bundle.getString("agerange");
				intage = bundle.getInt("position") - 1;
				setText(mAgerangeTxt, agerange);
				break;
			case 35:
				jobtype = bundle.getString("jobtype");
				intjobtype = bundle.getInt("position");
				setText(mJobtypeTxt, jobtype);
				break;
			}
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// A result is returned only when the code is 0 and the list is not null; any other outcome
		// shows a message and keeps the screen open.
		if(event instanceof SearchJobResponse){
			SearchJobResponse response=(SearchJobResponse)event;
			if (response.getCode() == 0) {
				int num=response.getNum();
				List<GetJobItem> jobList = response.getList();
				if(jobList!=null ){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The filters go back under the same keys getData reads, so the caller can
					// reopen this screen with them already set.
					bundle.putSerializable("joblist", (Serializable)jobList);
					bundle.putInt("num", num);
					bundle.putString("marktime", response.getMarktime());
					bundle.putString("jobname", jobname);
					bundle.putInt("iworkage", intworkage);
					bundle.putInt("ijobtype", intjobtype);
					bundle.putInt("isalary", intsalary);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					T.showShort(SearchFilterActivity.this, "未搜索到任何结果！");
				}
			}else {
				T.showShort(SearchFilterActivity.this, "未搜索到任何结果！");
			}
		}
		// Checked separately from the job response; it returns the education and age filters
		// instead of job type and salary.
		if (event instanceof SearchPeopleResponse) {
			SearchPeopleResponse response=(SearchPeopleResponse)event;
			if (response.getCode() == 0) {
				int num=response.getNum();
				List<JobfairItem> peopleList = response.getList();
				if(peopleList!=null ){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("peoplelist", (Serializable)peopleList);
					bundle.putInt("num", num);
					bundle.putString("marktime", response.getMarktime());
					bundle.putString("jobname", jobname);
					bundle.putInt("iworkage", intworkage);
					bundle.putString("education", education);
					bundle.putInt("iagerange", intage);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					T.showShort(SearchFilterActivity.this, "未搜索到任何结果！");
				}
			}else {
				T.showShort(SearchFilterActivity.this, "未搜索到任何结果！");
			}
		}
		
	}

	
}
