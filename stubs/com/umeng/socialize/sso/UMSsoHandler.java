// Stand-in for the old Umeng share API's single-sign-on handler base: registers itself, no third-party app is reachable.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	private final int requestCode;
	private String targetUrl;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/**
	 * Empty here, whereas the SDK's handlers complete authorization from this result.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
