/*
 * Signs a user in with a phone number and SMS code and broadcasts the login result. The
 * constructor serializes phoneNum, code and login_access_token through the inner SmsLoginRequest
 * and targets the helperURL host rather than HttpUrl. mapperJson posts the body via Netroid,
 * stores a parsed LoginResponse with DataCacheHelper, and then posts it. A null parse, a thrown
 * exception or a network error posts FailedEvent(7).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SmsLoginDao extends BaseDao {
  	private String TAG=SmsLoginDao.class.getSimpleName();
	private LoginResponse response;
	private String requestJson = null;
	String requestUrl = null;


	public SmsLoginDao(Context context,String phoneNum,String code,String login_access_token) {
		super(context);
		try {
			SmsLoginRequest request = new SmsLoginRequest(phoneNum, code,login_access_token);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.SMS_LOGIN;
		
		L.d(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					SmsLoginDao.this.response = BaseDao.gson.fromJson(
							response,
							new TypeToken<LoginResponse>() {
							}.getType());
					
					if(SmsLoginDao.this.response == null){
						postEvent(new FailedEvent(7));
						return;
					}
					// The cache is updated before postEvent, so the stored login is already in
					// place when the event goes out. A null response never reaches the cache.
					DataCacheHelper.setLoginResponse(SmsLoginDao.this.response);
					postEvent(SmsLoginDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(7));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(7));
			}
		}, isUpdate);
	}
	
	/**
	 * Gson uses these field names as the JSON keys, so renaming phonenum, code or
	 * login_access_token changes what the server receives.
	 */
	public class SmsLoginRequest{
		private String phonenum;
		private String code;
		private String login_access_token;
		
		public SmsLoginRequest(String phonenum,String code,String login_access_token){
			this.phonenum = phonenum;
			this.code = code;
			this.login_access_token = login_access_token;
		}
	}
}
