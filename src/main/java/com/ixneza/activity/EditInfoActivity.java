/*
 * Edits one text field chosen by the integer "type" extra and returns it to the caller. initData
 * reads the type and the current text. initView uses the type to set the title, hint, input type,
 * the allowCount limit, the remaining-characters label and resultStr, the extra key for the
 * result. A length filter and a TextWatcher then keep the text within allowCount and refresh the
 * counter. Back button, back key and confirm all go through backActivity, which returns the edited
 * text with RESULT_OK.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;

public class EditInfoActivity extends BaseActivity {

	private EditText editTxt;
	private int type;
	private String current;
	private TextView countTxt;
	/**
	 * Types that set no limit of their own (26 and any type without a case) keep this 100.
	 */
	private int allowCount = 100;
	/**
	 * Length of the initial text, used for the first counter value; stays 0 without extras.
	 */
	private int textLength;
	private TextView m_Title;
	/**
	 * Types without a case return the text under this empty key.
	 */
	private String resultStr = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_editinfo);
		initData();
		initView();
	}

	@SuppressLint("NewApi")
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type");
			current = bundle.getString("current", "");
			// getString with a default keeps current non-null when the extra is absent, so
			// length() is safe here.
			textLength = current.length();
		}
	}

	private void initView() {
		editTxt = (EditText) findViewById(R.id.infoEdit);
		countTxt = (TextView) findViewById(R.id.marksizeTxt);
		m_Title = (TextView) findViewById(R.id.title);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				backActivity();
			}
		});
		Button saveButton = (Button) findViewById(R.id.download_manage);
		saveButton.setText("确定");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				backActivity();
			}
		});
		// Example: type 4 with current "abc" sets allowCount to 50 and shows 47 remaining.
		switch (type) {
		case 4:
			m_Title.setText(R.string.name);
			allowCount = 50;
			editTxt.setHint(R.string.hint_name);
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			resultStr = "name";
			break;
		case 41:
			m_Title.setText(R.string.telphone);
			// The counter is hidden, and the watcher skips types 41 and 8, so their label never
			// changes.
			countTxt.setVisibility(View.GONE);
			allowCount = 11;
			editTxt.setHint(R.string.hint_telphone);
			editTxt.setInputType(InputType.TYPE_CLASS_PHONE);
			resultStr = "telphone";
			break;
		case 5:
			m_Title.setText(R.string.company_name);
			allowCount = 20;
			editTxt.setHint(R.string.hint_companyname);
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			resultStr = "companyname";
			break;
		case 6:
			m_Title.setText(R.string.company_info);
			// Types 6, 42 and 28 make the field a fixed taller height with top-left gravity for
			// multi-line text.
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(
							R.dimen.widget_size_200));
			mParams.topMargin = getResources().getDimensionPixelSize(
					R.dimen.widget_size_20);
			editTxt.setGravity(Gravity.TOP | Gravity.LEFT);
			editTxt.setLayoutParams(mParams);
			allowCount = 500;
			editTxt.setHint(R.string.hint_companyinfo);
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			resultStr = "companyinfo";
			break;
		case 100:
			m_Title.setText(R.string.company_telephone);
			allowCount = 11;
			countTxt.setVisibility(View.INVISIBLE);
			editTxt.setHint(R.string.hint_companytel);
			resultStr = "companytel";
			break;
		case 27:
			m_Title.setText(R.string.position);
			allowCount = 20;
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			editTxt.setHint(R.string.hint_position);
			resultStr = "position";
			break;
		case 26:
			m_Title.setText(R.string.company);
			countTxt.setText("请输入公司完整名称");
			editTxt.setHint(R.string.hint_company);
			resultStr = "company";
			break;
		case 12:
			m_Title.setText(R.string.jobcontent);
			allowCount = 20;
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			editTxt.setHint(R.string.hint_jobcontent);
			resultStr = "jobcontent";
			break;
		case 42:
			m_Title.setText(R.string.work_brif);
			LinearLayout.LayoutParams mPara = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(
							R.dimen.widget_size_200));
			mPara.topMargin = getResources().getDimensionPixelSize(
					R.dimen.widget_size_20);
			editTxt.setGravity(Gravity.TOP | Gravity.LEFT);
			editTxt.setLayoutParams(mPara);
			resultStr = "jobinfo";
			allowCount = 300;
			editTxt.setHint(R.string.hint_jobinfo);
			// existing text longer than the limit raises the limit to its length
			if (textLength <= allowCount) {
				countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			} else {
				// Example: 350 existing characters raise allowCount to 350 with 0 remaining. Once
				// the field is emptied, the watcher sets it back to 300.
				allowCount = textLength;
				countTxt.setText("还可以输入" + 0 + "字");
			}
			break;
		case 21:
			m_Title.setText(R.string.school);
			allowCount = 20;
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			editTxt.setHint(R.string.hint_school);
			resultStr = "school";
			break;
		case 13:
			m_Title.setText(R.string.jobage);
			allowCount = 2;
			countTxt.setText("请填写有效时间(0~99)");
			editTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			editTxt.setHint("请输入工作年限");
			resultStr = "jobage";
			break;
		case 28:
			m_Title.setText(R.string.workdescribe);
			LinearLayout.LayoutParams mPara2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(
							R.dimen.widget_size_200));
			mPara2.topMargin = getResources().getDimensionPixelSize(
					R.dimen.widget_size_20);
			editTxt.setGravity(Gravity.TOP | Gravity.LEFT);
			editTxt.setLayoutParams(mPara2);
			allowCount = 300;
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			editTxt.setHeight(300);
			editTxt.setHint(R.string.hint_work_describe);
			resultStr = "workdescribe";
			break;
		case 8:
			allowCount = 100;
			m_Title.setText(R.string.company_official);
			countTxt.setText(R.string.companyofficialtip);
			editTxt.setHint(R.string.hint_companyofficial);
			resultStr = "companyofficial";
			break;
		case 36:
			m_Title.setText(R.string.profession);
			allowCount = 30;
			countTxt.setText("请输入完整的专业名称，以便于搜索");
			editTxt.setHint("请输入专业名称");
			resultStr = "profession";
			break;
		case 37:
			m_Title.setText(R.string.shieldkey);
			allowCount = 5;
			countTxt.setText("还可以输入" + (allowCount - textLength) + "字");
			editTxt.setHint("请输入被屏蔽的关键字");
			resultStr = "keyword";
			break;
		default:
			break;
		}
		// The filter is built once from the final allowCount; later changes to allowCount affect
		// only the watcher. Setting it before setText makes the initial text pass through the
		// filter too.
		editTxt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				allowCount) });
		editTxt.setText(current);
		// Puts the cursor after the initial text.
		editTxt.setSelection(editTxt.getText().length());
		editTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (type == 8 || type == 41) {

				} else {
					String str = s.toString();
					int length = str.length();
					if (type == 42 && length == 0) {
						allowCount = 300;
					}
					countTxt.setText("还可以输入" + (allowCount - length) + "字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// Trims anything past allowCount, e.g. 305 characters with allowCount 300 deletes
				// positions 300 to 305. This covers type 42 after the limit drops back from a
				// larger filter value.
				if (!temp.isEmpty() && temp.length() > allowCount) {
					s.delete(allowCount, temp.length());
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns the text even when unchanged or empty, under the key chosen by type.
	 */
	private void backActivity() {
		Intent intent = new Intent();
		String info = editTxt.getText().toString();
		intent.putExtra(resultStr, info);
		setResult(RESULT_OK, intent);
		EditInfoActivity.this.finish();
	}
}
