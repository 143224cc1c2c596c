/*
 * Shows a guide on how to start a live broadcast, with a title bar and a back button that closes
 * the screen. When XtManager reports a logged-in user, the guide button opens LivePreachActivity
 * and finishes this screen. Otherwise it shows BaseActivity's login dialog.
 */
package com.ixneza.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.livepreach.LivePreachActivity;

public class EnterpriseLiveGuideActivity extends BaseActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_enterpriselive_guide);
		initData();
	}
	private Context mContext;

	private View firstInstructionLayout,noPermissionLiveLayout;

	private Button howToLiveBtn;
	private void initData() {
		mContext=this;
		firstInstructionLayout=findViewById(R.id.firstInstructionLayout);
		firstInstructionLayout.setVisibility(View.VISIBLE);
		noPermissionLiveLayout=findViewById(R.id.noPermissionLiveLayout);
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText("如何开启直播");
		// Hides the title bar's top-right area, which this screen does not use.
		findViewById(R.id.toprightLy).setVisibility(View.GONE);
		howToLiveBtn=(Button)findViewById(R.id.howToLiveBtn);
		howToLiveBtn.setOnClickListener(this);

	}

	private String roomid,userid,recordId,videoimg;
	private String streamId,streamInfo;
	private String companyId;


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.backButton:
				finish();
				break;
			case R.id.howToLiveBtn:
				if(XtManager.getInstance().isLogin()) {
					Intent i = new Intent(this, LivePreachActivity.class);
					startActivity(i);
					// Finishing here means backing out of LivePreachActivity does not return to
					// the guide.
					finish();
				}else{
					// The guide stays open, so the user can press the button again after logging
					// in.
					showLoginDlg(this);
				}
				break;
		}
	}
}
