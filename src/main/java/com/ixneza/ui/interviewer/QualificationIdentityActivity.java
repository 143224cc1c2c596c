/*
 * Lets an interviewer pick the kind of proof for verification: a business card, a work card or a
 * résumé. It receives name, idcard and repeatRz from the ID-card screen. Each choice opens its own
 * screen and copies all incoming extras onto that intent through putBundle. The close button opens
 * NewMainActivity.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.NewMainActivity;

public class QualificationIdentityActivity extends BaseActivity implements
		View.OnClickListener {
	private String name;
	private String idcard;
	private boolean repeatRz;
	private TextView tv_skip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qualifaction);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			name = bundle.getString("name", "");
			idcard = bundle.getString("idcard", "");
			// repeatRz defaults to true here when the key is missing, but this default applies
			// only when some extras exist at all.
			repeatRz = bundle.getBoolean("repeatRz", true);
		}
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
		title.setText("面试官认证");

		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("关闭");
		rightBtn.setTextColor(getResources().getColor(R.color.black));
		rightBtn.setOnClickListener(this);

		findViewById(R.id.leftBackButtonLayout).setOnClickListener(this);
		findViewById(R.id.ly_business_card).setOnClickListener(this);
		findViewById(R.id.ly_work_card).setOnClickListener(this);
		findViewById(R.id.ly_resume).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBackButtonLayout:
			finish();
			break;
		case R.id.rightBtn:
			// Starts the main screen without calling finish, so this activity stays on the back
			// stack.
			startActivity(new Intent(this, NewMainActivity.class));
			break;
		case R.id.ly_business_card:// 名片
			Intent intent1 = new Intent(this, BusinessCardActivity.class);
			putBundle(intent1);
			startActivity(intent1);
			break;
		case R.id.ly_work_card:// 工卡
			Intent intent2 = new Intent(this, WorkCardActivity.class);
			putBundle(intent2);
			startActivity(intent2);
			break;
		case R.id.ly_resume:// 简历
			Intent intent3 = new Intent(this, InterviewerResumeFolderActivity.class);
			putBundle(intent3);
		    startActivity(intent3);
			break;
		}
	}

	/**
	 * Forwards the whole incoming extras bundle rather than the parsed fields, so any extra the
	 * previous screen adds reaches the proof screens too.
	 */
	private void putBundle(Intent intent) {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
	}
}
