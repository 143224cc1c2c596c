/*
 * Shows a recommendation screen with two clickable views. The activity is the listener for both
 * and switches on the view id: the back area finishes the activity, and the button sends an
 * ACTION_VIEW intent for a fixed web address.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;

public class RecommendLiveActivity extends BaseActivity implements
		View.OnClickListener {
	private Button recommendBtn;
	private LinearLayout backLy;
	/**
	 * The fixed address handed to ACTION_VIEW when recommendBtn is clicked.
	 */
	private static final String Url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.enterprise.app";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_recommend_live);
		initView();
	}

	private void initView() {
		recommendBtn = (Button) findViewById(R.id.recommendBtn);
		backLy = (LinearLayout) findViewById(R.id.backLy);
		recommendBtn.setOnClickListener(this);
		backLy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLy:
			finish();
			break;
		case R.id.recommendBtn:
			// This is an implicit intent, so startActivity throws ActivityNotFoundException if
			// nothing on the device handles the URI.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(Url);
			intent.setData(content_url);
			startActivity(intent);
			break;
		}
	}
}
