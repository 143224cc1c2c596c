/*
 * A form screen for entering or editing one work-experience entry and handing it back to the
 * calling activity through setResult. onCreate finds the views, then attaches listeners, then
 * fills the fields from the launching intent's extras. Save checks every field and that the start
 * date is not after the end date. It then returns the values with the incoming action and index.
 * Delete returns only action 1 and the index. Dates are chosen in a TimePopupWindow and shown as
 * "yyyy.MM" text, which the save and picker code slice at fixed character positions.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.classes.WorkList;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.QuitDialog.ResultLIstener;
import com.ixneza.widget.selftimeview.OnWheelChangedListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.TimePopupWindow;
import com.ixneza.widget.selftimeview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工作经历
 *
 */
public class WorkExperienceActivity extends BaseActivity {

	/**
	 * Set to 1 just before each setResult call; the back button finishes without calling
	 * setResult.
	 */
	private int RESULT_CODE = 0;
	/**
	 * Both stay 0 when the intent has no extras; index is returned unchanged on save and delete so
	 * the caller can locate the entry.
	 */
	int action = 0, index = 0;
	TextView jobProperties;//工作性质
	TextView startDate, endDate;
	TimePopupWindow popupWindow;
	EditText companyName, beforeJob, jobDescription;
	private Button deleteBtn;
	/**
	 * Scratch copies of the date text, overwritten by initData, by the save check and by each
	 * picker click.
	 */
	String startDateStr = "", endDateStr = "";
	OnesPopWindow onesPopWindow;
	private boolean isModify = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_experience);
		// initView must run first, because the listener and data steps dereference the fields it
		// assigns.
		initView();
		initListener();
		initData();
	}

	void initView() {
		((TextView) findViewById(R.id.title)).setText("工作经历");
		deleteBtn = (Button) findViewById(R.id.rightBtn);
		// Shown by default; initData hides it again when action is 0.
		deleteBtn.setVisibility(View.VISIBLE);

		startDate = (TextView) findViewById(R.id.startDate);
		endDate = (TextView) findViewById(R.id.endDate);
		jobProperties = (TextView) findViewById(R.id.jobProperties);

		companyName = (EditText) findViewById(R.id.companyName);
		beforeJob = (EditText) findViewById(R.id.beforeJob);
		jobDescription = (EditText) findViewById(R.id.jobDescription);
	}

	void initListener() {

		deleteBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final QuitDialog dlg = new QuitDialog();
				dlg.show(WorkExperienceActivity.this, "确定删除工作简历？", new ResultLIstener() {

					@Override
					public void OK() {
						dlg.dismiss();
						// The delete result carries only action and index, no field values.
						RESULT_CODE = 1;
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// action 1: delete this entry
						bundle.putInt("action", 1);
						bundle.putInt("index", index);
						intent.putExtras(bundle);
						setResult(RESULT_CODE, intent);
						finish();

					}

					@Override
					public void Cancel() {
						dlg.dismiss();
					}
				});

			}
		});

		// 头部返回
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				finish();
			}
		});

		// 头部保存
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {

				// Checks run in order and stop at the first failure with a toast; the date views
				// are compared against "请选择", the placeholder that setViewText writes for missing
				// values.
				if (TextUtils.isEmpty(companyName.getText().toString())) {
					T.showShort("请填写公司名!");
				} else if (TextUtils.isEmpty(jobProperties.getText().toString())) {
					T.showShort("请填写工作性质!");
				} else if (TextUtils.isEmpty(beforeJob.getText().toString())) {
					T.showShort("请填写曾任职位!");
				} else if (TextUtils.isEmpty(jobDescription.getText().toString())) {
					T.showShort("请填写工作简介!");
				} else if (startDate.getText().toString().equals("请选择")) {
					T.showShort("请选择工作开始时间！");
				} else if (endDate.getText().toString().equals("请选择")) {
					T.showShort("请选择工作结束时间！");
				} else {
					startDateStr = startDate.getText().toString();
					endDateStr = endDate.getText().toString();
					// The year comes from characters 0–3 and the month from 5–6 of "yyyy.MM" text.
					// For example, "2015.03" to "2014.11" fails on the year, and "2014.03" to
					// "2014.11" passes because 3 < 11. Text shorter than seven characters, or with
					// non-digits at those positions, makes the parse throw.
					if (Integer.parseInt((String) startDateStr.subSequence(0, 4)) > Integer
							.parseInt((String) endDateStr.subSequence(0, 4))) {
						T.showShort("起始年份选择有误！");

					} else if (Integer.parseInt((String) startDateStr.subSequence(0, 4)) == Integer
							.parseInt((String) endDateStr.subSequence(0, 4))
							&& Integer.parseInt((String) startDateStr
									.subSequence(5, 7)) > Integer
									.parseInt((String) endDateStr.subSequence(
											5, 7))) {
						T.showShort("起始月份选择有误");
					} else {
						RESULT_CODE = 1;
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("action", action);
						bundle.putString("companyname", companyName.getText()
								.toString());
						// Start and end are joined with "-", which initData later splits back into
						// exactly two parts.
						bundle.putString("worktime", startDateStr + "-"
								+ endDateStr);
						bundle.putString("jobcontent", beforeJob.getText()
								.toString());
						bundle.putString("workinfo", jobDescription.getText()
								.toString());
						
						// Only these three labels map to type codes 0, 1 and 2; any other text
						// leaves the "type" key out of the bundle.
						if (jobProperties.getText().toString().equals("全职")) {
							bundle.putInt("type", 0);
						} else if (jobProperties.getText().toString()
								.equals("兼职")) {
							bundle.putInt("type", 1);
						} else if (jobProperties.getText().toString()
								.equals("实习")) {
							bundle.putInt("type", 2);
						}
						bundle.putInt("index", index);
						intent.putExtras(bundle);

						setResult(RESULT_CODE, intent);
						finish();
					}
				}
			}
		});

		startDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				// These are the defaults when no date is set yet. Otherwise "2016年05月" or
				// "2016.05" becomes year 2016 and month 4 (parsed month minus 1), while "2016.01"
				// gives 0, which is raised to 1.
				int year = 2014;
				int month = 1;
				startDateStr = startDate.getText().toString();
				if (!TextUtils.isEmpty(startDateStr) && !startDateStr.equals("请选择")) {
					startDateStr = startDateStr.replace("年", ".");
					startDateStr = startDateStr.replace("月", "");
					year =Integer.parseInt((String) startDateStr.subSequence(0, 4));
					month =Integer.parseInt((String) startDateStr.subSequence(5, 7)) - 1;
					if (month <= 0) {

						month = 1;
					}

				}
				showTimePopwindow(startDate,year,month);
			}
		});
		endDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				int year = 2014;
				int month = 1;
				endDateStr = endDate.getText().toString();
				// Same derivation as for the start date, applied to the end date's text.
				if (!TextUtils.isEmpty(endDateStr) && !endDateStr.equals("请选择")) {
					endDateStr = endDateStr.replace("年", ".");
					endDateStr = endDateStr.replace("月", "");
					year =Integer.parseInt((String) endDateStr.subSequence(0, 4));
					month =Integer.parseInt((String) endDateStr.subSequence(5, 7)) - 1;
					if (month <= 0) {

						month = 1;
					}

				}
				showTimePopwindow(endDate,year,month);
			
			}
		});
		jobProperties.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The wheel offers the labels from jobtype_array, and the chosen label text itself
				// is written into jobProperties.
				final String[] jobTypes = getResources().getStringArray(
						R.array.jobtype_array);

				showOnesPopwindow(jobProperties, jobTypes);
			}
		});
	}

	void initData() {
		if (getIntent().getExtras() != null) {
			Bundle bd = getIntent().getExtras();
			action = bd.getInt("action");
			// actions 1 and 2 show an existing entry, 0 creates a new one
			if (action == 1 || action == 2) {
				index = bd.getInt("index");
				WorkList work = (WorkList) bd.getSerializable("workList");

				// Only a stored type from 0 to 3 indexes jobtype_array, so the resource must hold
				// an entry at that position; other values leave the view's text unchanged.
				if (work.getType() >= 0 && work.getType() <= 3) {
					jobProperties.setText(getResources().getStringArray(
							R.array.jobtype_array)[work.getType()]);
				}

				if (!TextUtils.isEmpty(work.getWorktime())) {

					String[] data = work.getWorktime().split("-");
					// The worktime must split into exactly two parts; otherwise the date views
					// keep their current text. Any 年/月 characters are rewritten so the result
					// matches the "yyyy.MM" layout the save check slices.
					if (data != null && data.length == 2) {
						startDateStr = data[0];
						endDateStr = data[1];
						
						
						startDateStr = startDateStr.replace("年", ".");
						startDateStr = startDateStr.replace("月", "");
						endDateStr = endDateStr.replace("年", ".");
						endDateStr = endDateStr.replace("月", "");
						setViewText(startDate, startDateStr);
						setViewText(endDate, endDateStr);
					}
				}
				// These fields are EditTexts, so the EditText overload applies and a missing value
				// becomes "" rather than the date placeholder; the empty check on save then
				// catches it.
				setViewText(companyName, work.getCompanyname());
				setViewText(beforeJob, work.getJobcontent());
				setViewText(jobDescription, work.getWorkinfo());

			} else if (action == 0) {
				findViewById(R.id.rightBtn).setVisibility(View.GONE);

			}
		}
	}

	private void showOnesPopwindow(final TextView textView,
			final String[] jobTypes) {
		new OnesPopWindow(this).builder(jobTypes).setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView, new OnWheelChangedListener() {
					
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// Fires on every wheel move, so the view tracks the highlighted label
						// live.
						textView.setText(jobTypes[wheel.getCurrentItem()]);
						
					}
				})
				
				.show();
	
	}

	private void showTimePopwindow(final TextView textView,int year,int month) {
		// A new window, bound to the given view, is built only when none is showing, so a second
		// tap while one is open does nothing.
		if (popupWindow == null || (!popupWindow.isShowing())) {
			popupWindow = new TimePopupWindow(this, textView,year,month);
			popupWindow.setFocusable(true);

			popupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

				@Override
				public void onTimeSelect(Date date) {
					textView.setText(getTime(date));
					isModify = true;
				}
			});
			hideKeyBoard(textView);
			popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
		}

	}

	/**
	 * Like the overload above, but it builds the window with the YEAR_MONTH type and no starting
	 * year or month.
	 */
	private void showTimePopwindow(final TextView textView) {
		if (popupWindow == null || (!popupWindow.isShowing())) {
			popupWindow = new TimePopupWindow(this,
					TimePopupWindow.Type.YEAR_MONTH, textView);
			popupWindow.setFocusable(true);

			popupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

				@Override
				public void onTimeSelect(Date date) {
					textView.setText(getTime(date));
					isModify = true;
				}
			});
			hideKeyBoard(textView);
			popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
		}

	}

	public static String getTime(Date date) {//可根据需要自行截取数据显示
		// The "yyyy.MM" pattern gives the dot at index 4 and the month at 5–6 that the save
		// validation depends on.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
		return format.format(date);
	}

	@Override
	public void onEventMainThread(Object event) {

		// Adds nothing beyond the base class handling.
		super.onEventMainThread(event);

	}

	public void setViewText(TextView view, String content) {
		// Null, empty or the literal text "null" all show "请选择", which save treats as not chosen.
		view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "请选择");

	}

	public void setViewText(EditText view, String content) {
		// Missing values become empty text instead of a placeholder, so the isEmpty checks on save
		// reject them.
		view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "");

	}
}
