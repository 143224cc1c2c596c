/*
 * Hosts the verification status screen, choosing a title and a child fragment from the integer
 * "ia_status" extra. Status 0 launches AuthenticationActivity instead of adding a fragment.
 * Statuses 1, 2 and 3 add the review, pass or fail fragment, which receives the same extras.
 * revalidate lets the fail fragment restart capture, and finished deletes the stored card images,
 * clears their paths and returns to NewMainActivity.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.base.BaseActivity;

import org.wysaid.myUtils.FileUtil;

/**
 * 面试官认证状态
 */
public class IdCardAuthStatusActivity extends BaseActivity {
	private Fragment targetFragment;
	private int ia_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard_auth_status);
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finished();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		if (getIntent() != null) {
			// A missing extra defaults to 0, which starts the capture flow.
			ia_status = getIntent().getIntExtra("ia_status", 0);
		}
		
		switch (ia_status) {
		case 0:
			title.setText("身份信息验证");
			doStartActivity(this, AuthenticationActivity.class);
			break;
		case 1: //待审核
			title.setText("身份验证");
			targetFragment = new IdCardAuthInReviewFragment();
			break;
		case 2: //已通过
			title.setText("身份信息确认");
			targetFragment = new IdCardAuthPassFragment();
			break;
		case 3: //已拒绝
			title.setText("身份验证");
			targetFragment = new IdCardAuthFailFragment();
			break;
		default:
			break;
		}
		
		// The container check stops a second fragment from being added when the activity is
		// recreated and the fragment manager has already restored one; unknown statuses add
		// nothing.
		if (targetFragment != null
				&& getSupportFragmentManager().findFragmentById(R.id.layout_auth_status) == null) {
			// Passing the extras is how IdCardAuthInReviewFragment receives its show_type.
			targetFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(R.id.layout_auth_status, targetFragment).commitAllowingStateLoss();
		}
	}
	
	/**
	 * Called from IdCardAuthFailFragment's retry button to start capture again.
	 */
	public void revalidate() {
		doStartActivity(this, AuthenticationActivity.class);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press runs the cleanup in finished() and is then still passed on to the default
		// key handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finished();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finished() {
        FileUtil.deleteFile(XtManager.getInstance().getIdCardFrontPath());
        FileUtil.deleteFile(XtManager.getInstance().getIdCardBackPath());
        XtManager.getInstance().setIdCardFrontPath("");
        XtManager.getInstance().setIdCardBackPath("");
        Intent intents = new Intent(IdCardAuthStatusActivity.this,
				NewMainActivity.class);
		startActivity(intents);
		IdCardAuthStatusActivity.this.finish();
	}
}
