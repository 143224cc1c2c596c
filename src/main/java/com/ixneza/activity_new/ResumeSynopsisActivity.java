/*
 * Edits a resume summary: salary, job type, job nature, education, work years, intended job,
 * province and city. Most fields are picked from wheel popups that write the selected item
 * straight into the clicked TextView. Job type is chosen in StationActivity and comes back through
 * onNewIntent with mode 13. saveResume reads the views, converts work years, salary and job nature
 * to integers and sends the map via EditResume. A successful EditResumeResponse opens
 * LoginActivity. Leaving by the back button or the back key asks for confirmation through
 * QuitDialog.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.activity.StationActivity;
import com.ixneza.app.R;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.EditResumeResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.sql.utils.CityCacheUtil;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.selftimeview.AddressData;
import com.ixneza.widget.selftimeview.OnWheelChangedListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.WheelView;

import java.util.HashMap;
import java.util.List;

/**
 * 简历概要编辑
 * 
 */
public class ResumeSynopsisActivity extends BaseActivity {

	private TextView salary;
	private TextView jobType;
	private TextView jobProperties;
	private TextView educationHighest;

	private TextView workYears;
	private EditText intentionJob;
	private Intent intent = null;
	/**
	 * These strings are filled from the views in saveResume. cityStr is also read by the province
	 * click handler, where it is still "" until a first save.
	 */
	private String salaryStr = "";
	private String jobTypeStr = "";
	private String jobPropertiesStr = "";
	private String educationHighestStr = "";
	private String provinceStr = "";
	private String cityStr = "";
	private String intentionJobStr = "";
	private String workYearsStr = "";
	private TextView province;
	private TextView city;
	private Button finishBtn;
	private ShowResumeResponse mResponse = null;
	private String name = "";
	private String userid = "";
	OnesPopWindow onesPopWindow;
	int _index = 0;
	int ___index = 0;

	/**
	 * Starts as row _index (0) of AddressData.CITIES. It is replaced by the city list of a
	 * province chosen in SelectCityWindow, and the city popup offers whatever it currently holds.
	 */
	String[] cityStrs = AddressData.CITIES[_index];

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_resume_synopsis);
		// getStringExtra returns null when the extra is absent, and that null is then put into the
		// save parameters.
		userid = getIntent().getStringExtra("userid");
		initView();
		initListener();
	}

	void initView() {

		((TextView) findViewById(R.id.title)).setText("基本信息");
		finishBtn = (Button) findViewById(R.id.rightBtn);
		finishBtn.setText("完成");
		finishBtn.setVisibility(View.VISIBLE);

		salary = (TextView) findViewById(R.id.salary);
		jobType = (TextView) findViewById(R.id.jobType);
		jobProperties = (TextView) findViewById(R.id.jobProperties);
		educationHighest = (TextView) findViewById(R.id.educationHighest);

		intentionJob = (EditText) findViewById(R.id.intentionJob);
		workYears = (TextView) findViewById(R.id.workYears);
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	void initListener() {

		finishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveResume();
			}
		});

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK finishes without saving; Cancel only closes the dialog.
				final QuitDialog dlg = new QuitDialog();
				dlg.show(ResumeSynopsisActivity.this, "确认不保存信息么？", new QuitDialog.ResultLIstener() {

					@Override
					public void OK() {
						dlg.dismiss();
						ResumeSynopsisActivity.this.finish();
					}

					@Override
					public void Cancel() {
						dlg.dismiss();
					}
				});
			}
		});

		workYears.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOnesPopwindow(workYears, getResources().getStringArray(R.array.workages_array));
			}
		});

		salary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOnesPopwindow(salary, getResources().getStringArray(R.array.salary_array));
			}
		});

		jobType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes type 13 and the last saved jobTypeStr, which is "" before the first save.
				// The pick is handled in onNewIntent when an intent with mode 13 arrives.
				Intent mIntent = new Intent(getApplicationContext(), StationActivity.class);
				mIntent.putExtra("type", 13);
				mIntent.putExtra("jobcontent", jobTypeStr);
				startActivity(mIntent);
			}
		});

		jobProperties.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOnesPopwindow(jobProperties, getResources().getStringArray(R.array.jobtype_array));
			}
		});

		educationHighest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showOnesPopwindow(educationHighest, getResources().getStringArray(R.array.education_array));
			}
		});

		province.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Shows all provinces when no city has been saved yet or the province still shows
				// the 请选择 placeholder. If the saved city ends in 市 or 区, the entries from
				// getOtherCityInfo for the current province text are put ahead of the provinces.
				if (TextUtils.isEmpty(cityStr) || province.getText().toString().equals("请选择")) {
					List<String> list = CityCacheUtil.getInstance(ResumeSynopsisActivity.this).getAllProvince();
					String[] str = list.toArray(new String[list.size()]);
					SelectCityWindow(province, str, 0);
				} else if (cityStr.endsWith("市") || cityStr.endsWith("区")) {
					List<String> list = CityCacheUtil.getInstance(ResumeSynopsisActivity.this).getOtherCityInfo(
							province.getText().toString());
					List<String> list1 = CityCacheUtil.getInstance(ResumeSynopsisActivity.this).getAllProvince();

					if (list != null && list.size() > 0) {
						// Inserting at index i keeps the order, e.g. other [A, B] and provinces
						// [P, Q] give [A, B, P, Q].
						for (int i = 0; i < list.size(); i++) {
							list1.add(i, list.get(i));
						}
					}
					String[] str = list1.toArray(new String[list1.size()]);
					SelectCityWindow(province, str, 0);
				} else {

					List<String> list = CityCacheUtil.getInstance(ResumeSynopsisActivity.this).getAllProvince();
					String[] str = list.toArray(new String[list.size()]);
					SelectCityWindow(province, str, 0);
				}
			}
		});

		city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Offers the initial row or the last list set by a province choice.
				SelectCityWindow(city, cityStrs, 1);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			int mode = bundle.getInt("mode", -1);
			// Only mode 13 is handled. The job name also fills jobProperties, but only when that
			// view's text is empty.
			if (mode == 13) {
				String jobname = bundle.getString("jobcontent", "");
				jobType.setText(jobname);
				if (TextUtils.isEmpty(jobProperties.getText().toString())) {
					jobProperties.setText(jobname);
				}
			}
		}
	}

	/**
	 * Builds a wheel popup positioned at the current text. Each wheel change writes
	 * str[currentItem] into the view at once, so the text follows the wheel as it scrolls.
	 */
	private void showOnesPopwindow(final TextView textView, final String[] str) {
		new OnesPopWindow(this).builder(str).setCancelable(true).setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString()).addOnWheelChangedListener(textView, new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						textView.setText(str[wheel.getCurrentItem()]);
					}
				}).show();
	}

	/**
	 * Same as showOnesPopwindow, but also copies each selection into the intentionJob field.
	 */
	private void showJobTypePopwindow(final TextView textView, final String[] str) {
		new OnesPopWindow(this).builder(str).setCancelable(true).setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString()).addOnWheelChangedListener(textView, new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						textView.setText(str[wheel.getCurrentItem()]);
						intentionJob.setText(str[wheel.getCurrentItem()]);
					}
				}).show();
	}

	/**
	 * type 0: 选择省份（联动城市），type 1: 选择城市
	 */
	private void SelectCityWindow(final TextView textView, final String[] strs, final int type) {
		new OnesPopWindow(this).builder(strs).setCancelable(true).setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString()).addOnWheelChangedListener(textView, new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// For a province pick, names ending in 省 or 区 load their cities. A
						// non-empty list shows the city view with its first entry, an empty list
						// hides it behind the placeholder, and null leaves it untouched. Names
						// ending in 市 hide the city view. Anything else is only written to the
						// view.
						String str = strs[wheel.getCurrentItem()];
						if (type == 0) {
							if (str.endsWith("省") || str.endsWith("区")) {
								textView.setText(str);
								List<String> list = CityCacheUtil.getInstance(ResumeSynopsisActivity.this).getCityFromProvice(str);
								if (list != null) {
									if (list.size() > 0) {
										city.setVisibility(View.VISIBLE);
										cityStrs = list.toArray(new String[list.size()]);
										city.setText(cityStrs[0]);
									} else {
										city.setText("请选择");
										city.setVisibility(View.GONE);
									}
								}

							} else if (str.endsWith("市")) {
								city.setVisibility(View.GONE);
								city.setText("请选择");
								textView.setText(str);
							} else {
								textView.setText(str);
							}
						} else if (type == 1) {
							textView.setText(str);
						}
					}
				}).show();
		hideKeyBoard(textView);
	}

	/*
	 * 编辑
	 * 
	 * @see com.ixneza.activity.BaseActivity#onEventMainThread(java.lang.Object)
	 */
	@Override
	public void onEventMainThread(Object t) {
		super.onEventMainThread(t);

		// On success the screen starts LoginActivity and finishes itself; any other code only
		// shows a message.
		if (t instanceof EditResumeResponse) {
			hideProgressDialog();
			EditResumeResponse mResponse = (EditResumeResponse) t;
			if (mResponse.getCode() == 0) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				T.showShort(this, "简历编辑失败！");
			}
		}

		if (t instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) t).getType();
			switch (type) {
			// Only failure type 36 shows a message here.
			case 36:
				T.showShort(this, "简历编辑失败！");
				break;
			default:
				break;
			}
		}
	}

	public void setViewText(TextView view, String content) {
		String mcontent;
		// The literal text "null" is handled like empty input: this TextView variant shows the 请选择
		// placeholder.
		if (TextUtils.isEmpty(content) || content.equals("null")) {
			mcontent = "请选择";
		} else {
			mcontent = content;
		}
		view.setText(mcontent);
	}

	public void setViewText(EditText view, String content) {
		String mcontent;
		// This EditText variant clears the field instead of showing a placeholder.
		if (TextUtils.isEmpty(content) || content.equals("null")) {
			mcontent = "";
		} else {
			mcontent = content;
		}
		view.setText(mcontent);
	}

	void saveResume() {

		intentionJobStr = intentionJob.getText().toString();
		// While jobType shows the placeholder, jobTypeStr keeps its earlier value.
		if (!jobType.getText().toString().equals("请选择")) {
			jobTypeStr = jobType.getText().toString();
		}
		workYearsStr = workYears.getText().toString();
		salaryStr = salary.getText().toString();
		jobPropertiesStr = jobProperties.getText().toString();

		int jobProperties = 0;
		int workYear = 0;
		int salary = 0;

		// 应届生 maps to 0 and 27年以上 to 27. Otherwise the leading digits of a 2- or 3-character label
		// are used, e.g. 3年 gives 3 and 12年 gives 12. Other lengths stay 0, and a non-digit prefix
		// makes parseInt throw NumberFormatException.
		if (workYearsStr.equals("应届生")) {
			workYear = 0;
		} else if (workYearsStr.equals("27年以上")) {
			workYear = 27;
		} else if (workYearsStr.length() == 2) {
			workYear = Integer.parseInt(workYearsStr.substring(0, 1));
		} else if (workYearsStr.length() == 3) {
			workYear = Integer.parseInt(workYearsStr.substring(0, 2));
		}

		// The text picked from salary_array is matched against s_salary_array, and the result is
		// the match index minus 1. So the first entry gives -1 and the second gives 0. No match
		// leaves 0, and with no break the last match wins.
		String[] salarys = getResources().getStringArray(R.array.s_salary_array);
		for (int i = 0; i < salarys.length; i++) {
			if (salaryStr.equals(salarys[i])) {
				salary = i - 1;
			}
		}

		// 全职 maps to 0, 兼职 to 1 and 实习 to 2; any other text stays 0.
		if (jobPropertiesStr.equals("全职")) {
			jobProperties = 0;
		} else if (jobPropertiesStr.equals("兼职")) {
			jobProperties = 1;
		}

		if (jobPropertiesStr.equals("实习")) {
			jobProperties = 2;
		}

		// The city view wins over the province view. If both show the placeholder, cityStr keeps
		// its previous value, initially "".
		if (!city.getText().toString().equals("请选择")) {
			cityStr = city.getText().toString();
		} else if (!province.getText().toString().equals("请选择")) {
			cityStr = province.getText().toString();
		}
		educationHighestStr = educationHighest.getText().toString();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userid);
		// isqiuzhi, rtype and the empty string entries are fixed values, not taken from any field.
		params.put("isqiuzhi", 1);
		params.put("jobcontent", intentionJobStr);
		params.put("jobname", jobTypeStr);
		params.put("salary", salary);
		params.put("jobtype", jobProperties);
		params.put("education", educationHighestStr);
		params.put("city", cityStr);
		params.put("peoplebright", "");
		params.put("rtype", 0);
		params.put("keyword", "");
		params.put("workage", workYear);
		params.put("school", "");
		params.put("profession", "");
		params.put("sid", "");

		// Only intended job, job name and city are required. The other values may still be
		// placeholders or defaults when sent.
		if (!TextUtils.isEmpty(intentionJobStr) && !TextUtils.isEmpty(jobTypeStr) && !TextUtils.isEmpty(cityStr)) {
			createDialog();
			HttpImpl.getInstance(this).EditResume(params, null, null, null, true);
		} else {
			T.showShort("必填项不可为空！");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity only finishes when OK is pressed
		// in the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认不保存信息么？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					dlg.dismiss();
					ResumeSynopsisActivity.this.finish();
				}

				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
