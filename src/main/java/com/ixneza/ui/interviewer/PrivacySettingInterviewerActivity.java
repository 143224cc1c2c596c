/*
 * Lets an interviewer choose to appear under their real name or under an anonymous name. initData
 * fills both labels and the current choice from the cached interviewer info. Tapping the option
 * that is not selected flips isHide at once, updates the radio buttons and sends
 * setInterviewerSecrecy. onEventMainThread either confirms the change and requests a fresh
 * interviewer record, or rolls isHide and both buttons back.
 */
package com.ixneza.ui.interviewer;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.SetInterviewerSecrecyResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

/**
 * 隐私设置 页面
 */
public class PrivacySettingInterviewerActivity extends BaseActivity implements
		View.OnClickListener {
	private RadioButton rb_privacy_realname;// 真实姓名
	private RadioButton rb_privacy_anonymous;// 匿名
	private TextView tv_privacy_realname;// 真实姓名
	private TextView tv_privacy_anonymous;// 匿名

	/**
	 * Mirrors the server flag is_secrecy: true when it is 1, sent back as 1 or 0.
	 */
	private boolean isHide;
	private String anonymityName = "";
	private String realName;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_setting_interviewer);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.leftBackButtonLayout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
		title.setText("隐私设置");

		tv_privacy_realname = (TextView) findViewById(R.id.tv_privacy_realname);
		tv_privacy_anonymous = (TextView) findViewById(R.id.tv_privacy_anonymous);

		rb_privacy_realname = (RadioButton) findViewById(R.id.rb_privacy_realname);
		rb_privacy_anonymous = (RadioButton) findViewById(R.id.rb_privacy_anonymous);

		rb_privacy_realname.setOnClickListener(this);
		rb_privacy_anonymous.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two radio buttons are kept mutually exclusive by hand, each click unchecking the
		// other. Clicking the option that is already selected sends no request because of the
		// isHide guard.
		switch (v.getId()) {
		case R.id.rb_privacy_realname:
			if (isHide) {
				rb_privacy_anonymous.setChecked(false);
				isHide=false;
				createDialog();
				// isHide has already been flipped, so the value sent is the new choice. For
				// example, a tap on anonymous moves isHide from false to true and sends 1.
				HttpImpl.getInstance(this).setInterviewerSecrecy(userid, isHide ? 1 : 0, true);
			}
			break;
		case R.id.rb_privacy_anonymous:
			if (!isHide) {
				rb_privacy_realname.setChecked(false);
				isHide = true ;
				createDialog();
				HttpImpl.getInstance(this).setInterviewerSecrecy(userid, isHide ? 1 : 0, true);
			}
			break;
		default:
			break;
		}
	}

	private void initData() {
		userid = XtManager.getInstance().getUserid();
		InterviewData info = DataCacheHelper.getInterviewerInfo();
		// Without cached info, realName stays null, anonymityName stays empty and isHide stays
		// false.
		if (info != null) {
			realName = info.getName();
			anonymityName = info.getAnonymity();
			isHide = info.getIs_secrecy() == 1 ? true : false;			
		}
		tv_privacy_realname.setText(realName);
		tv_privacy_anonymous.setText(anonymityName);
		// Only the anonymous case is set explicitly; otherwise the buttons keep the states given
		// by the layout.
		if(isHide){
			rb_privacy_anonymous.setChecked(true);
			rb_privacy_realname.setChecked(false);
		}
	}

	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		if (object instanceof SetInterviewerSecrecyResponse) {
			hideProgressDialog();
			SetInterviewerSecrecyResponse response=(SetInterviewerSecrecyResponse) object;
			if(response.getCode()==0){
				T.showShort("隐私更改成功");
				HttpImpl.getInstance(this).getInterviewer(userid, true);
			} else {
				// A non-zero code undoes the optimistic flip. If the user picked anonymous (isHide
				// true) and the call fails, isHide returns to false, anonymous is unchecked and
				// real name is checked again.
				isHide = !isHide;
				rb_privacy_anonymous.setChecked(isHide);
				rb_privacy_realname.setChecked(!isHide);
			}
		}
	}
}
