/*
 * Edits the company introduction text. initData fills the field from the "intro" extra with the
 * cursor at its end. The save button returns non-empty text under the same "intro" key with
 * RESULT_OK, while back closes without setting a result.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.util.T;

/**
 * 公司简介编辑页面
 *
 */
public class CompanyEditIntroActivity extends BaseActivity implements View.OnClickListener  {
	private EditText companyEditIntroEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_edit_intro);
		
		initView();
		initData();
	}
	
	private void initView() {
		// 返回
		findViewById(R.id.backButton).setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("公司简介");
		
		Button save = (Button) findViewById(R.id.rightBtn);
		save.setVisibility(View.VISIBLE);
		save.setText("保存");
		save.setTextColor(getResources().getColor(R.color.color_fd9033));
		save.setOnClickListener(this);
		
		companyEditIntroEdit = (EditText) findViewById(R.id.companyEditIntroEdit);
	}
	
	private void initData() {
		Bundle b = getIntent().getExtras();
		companyEditIntroEdit.setText(b.getString("intro"));
		// Places the cursor after the existing text; empty or missing text puts it at 0.
		companyEditIntroEdit.setSelection(TextUtils.isEmpty(b.getString("intro")) ? 0 : b.getString("intro").length());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton: // 返回
			hideKeyBoard(v);
			finish();
			break;
		case R.id.rightBtn: // 保存
			hideKeyBoard(v);
			saveIntro();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Empty text blocks saving; whitespace-only text passes, since TextUtils.isEmpty does not
	 * trim.
	 */
	private void saveIntro() {
		String intro = companyEditIntroEdit.getText().toString();
		if (TextUtils.isEmpty(intro)) {
			T.showShort("请填写公司简介");
		} else {       
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("intro", intro);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
