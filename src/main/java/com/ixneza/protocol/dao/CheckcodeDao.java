/*
 * Submits a phone number and a code as a CheckcodeRequest body to helperURL plus CHECK_CODE. The
 * reply is parsed into a CheckcodeResponse and posted on the default event bus. An empty or
 * malformed reply, or a network error, posts FailedEvent(53) instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.CheckcodeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CheckcodeDao extends BaseDao{
	private CheckcodeResponse response;
	private String TAG = "CheckcodeDao";
	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Gson writes the two private fields directly as phonenum and code; it does not go through the
	 * getters and setters.
	 */
	@SuppressWarnings("serial")
	public class CheckcodeRequest {
		private String phonenum;
		private String code;
		public CheckcodeRequest(String phonenum , String code){
			this.phonenum = phonenum;
			this.code = code;
		}
		public String getPhonenum() {
			return phonenum;
		}
		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
	}
	/**
	 * The body string is fixed here. A serialization exception is only printed and leaves
	 * requestJson null.
	 */
	public CheckcodeDao(Context context, String phonenum , String code){
		super(context);
		try {
			requestJson = gson.toJson(new CheckcodeRequest(phonenum , code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.CHECK_CODE;
		L.i(TAG,requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG,arg0);
							response = gson.fromJson(arg0,
									new TypeToken<CheckcodeResponse>() {
									}.getType());
							// Covers a reply that Gson turns into null, such as an empty body.
							if (response == null) {
								postEvent(new FailedEvent(53));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(53));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(53));
					};
				}, isUpdate);
	}
}
