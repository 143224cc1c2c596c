/*
 * Checks a phone number against a code on the helper server. The constructor builds the JSON body
 * from both values and the URL from helperURL plus CHECK_CODE, and mapperJson sends it and reports
 * the outcome as an event. It posts the parsed CheckcodeResponse, or FailedEvent(53) when the body
 * parses to null, parsing throws, or the request fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.CheckcodeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CheckcodeDao extends BaseDao {
	
	private String TAG = "CheckcodeDao";
	private CheckcodeResponse response;
	private String requestJson = null;
	String requestUrl=null;


	public CheckcodeDao(Context context, String phonenum,String code) {
		super(context);
		try
		{
			requestJson   = gson.toJson(new CheckcodeRequest(phonenum,code));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl  = WebServiceUrl.helperURL + WebServiceUrl.CHECK_CODE;
		
		L.i(TAG+"",requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					// The raw body is logged before parsing, so a reply that Gson cannot parse
					// still shows up in the log.
					L.d(TAG,json);
					response = gson.fromJson(json, new TypeToken<CheckcodeResponse>() {}.getType());
					if (response==null){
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
			}
		}, isUpdate);
	}
	
	/**
	 * Gson serializes the fields directly rather than through the getters. The constructor
	 * serializes the object as soon as it is built, so the setters cannot change a body that has
	 * already been made.
	 */
	public class CheckcodeRequest{
		private String phonenum;
		private String code;
		public CheckcodeRequest(String phonenum,String code) {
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
}
