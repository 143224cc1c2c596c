/*
 * Both buttons finish the screen, but only the login button sets RESULT_OK first, so the caller
 * can tell the two exits apart by the result code.
 */
package com.ixneza.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;

/**
 * Shown after a password reset; its button returns RESULT_OK so the reset screen closes too and login is next.
 */
public class RetrievePwdFinishedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_pwd_finished);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before finish, so the result reaches the caller.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
