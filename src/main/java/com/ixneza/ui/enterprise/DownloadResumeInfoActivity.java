/*
 * Shows how many resume downloads the company account has, and links to three other company
 * screens. The number shown at first is the one cached in XtManager. initData then asks the server
 * for the company manager info, and a successful GetCompanyManagerInfoResponse updates both the
 * cache and the label.
 */
package com.ixneza.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetCompanyManagerInfoResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.info.CompanyEditAdvertiseActivity;
import com.ixneza.ui.enterprise.livepreach.LivePreachActivity;

/**
 * 下载简历信息界面
 */
public class DownloadResumeInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView resumeDownNumTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_resume_info);
		initView();
		initData();
	}

	private void initView() {
		((View) this.findViewById(R.id.leftBtn)).setOnClickListener(this);
		resumeDownNumTxt = (TextView) findViewById(R.id.resumeDownNumTxt);
		// The cached value fills the label at once, so it is not blank while the request is
		// pending.
		resumeDownNumTxt.setText(String.valueOf(XtManager.getInstance().getDownloadResumeNum()));
		findViewById(R.id.resumeToRzImg).setOnClickListener(this);
		findViewById(R.id.resumeToPicImg).setOnClickListener(this);
		findViewById(R.id.resumeToLiveImg).setOnClickListener(this);

	}

	private void initData() {
		HttpImpl.getInstance(this).getCompanyManagerInfo(XtManager.getInstance().getUserid(),true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		//获取企业信息的请求结果
		if (event instanceof GetCompanyManagerInfoResponse) {
			GetCompanyManagerInfoResponse res = (GetCompanyManagerInfoResponse) event;
			// A failed reply leaves the cached number on screen unchanged.
			if (res.getCode() == 0) {
				// Storing the fresh count means the next opening of this screen starts from it.
				XtManager.getInstance().setDownloadResumeNum(res.getDownloadRemuseNum());
				resumeDownNumTxt.setText(String.valueOf(res.getDownloadRemuseNum()));
			}
		}

	}

	/**
	 * Each image opens its screen on top of this one, and this activity stays open underneath.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn: {
				finish();
			}
			break;
			case R.id.resumeToRzImg: {
				Intent intent = new Intent(this, CompanyRzActivity.class);
				startActivity(intent);
			}
			break;
			case R.id.resumeToPicImg: {
				Intent intent = new Intent(this, CompanyEditAdvertiseActivity.class);
				startActivity(intent);
			}
			break;
			case R.id.resumeToLiveImg: {
				Intent intent = new Intent(this, LivePreachActivity.class);
				startActivity(intent);
			}

			break;

			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
