/*
 * Opens a screen whose title comes from the intent extras, and routes clicks on the play button
 * and the back view to onClick. initView must run before initData, because initData writes the
 * title into play_title.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;

public class XtPlayerActivity extends BaseActivity implements View.OnClickListener {
	private Button play_btn;
	private TextView play_title, play_back;
	private String title;
	private String url;
	private String eaid = "";
	private boolean isWorking = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xtplayer);
		initView();
		initData();
	}

	@SuppressLint("NewApi")
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra gives an empty string rather than null.
			url = bundle.getString("url", "");
			title = bundle.getString("title", "");
			eaid = bundle.getString("eaid", "");
			// The title is only set when extras exist; otherwise the layout's own text stays.
			play_title.setText(title);
		}
	}

	private void initView() {
		play_title = (TextView) findViewById(R.id.play_title);
		play_btn = (Button) findViewById(R.id.play_btn);
		play_btn.setOnClickListener(this);
		play_back = (TextView) findViewById(R.id.play_back);
		play_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}
}
