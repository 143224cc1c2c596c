/*
 * Sends a phone number and password to the login endpoint and posts the server's reply as an
 * event. The constructor serializes both through LoginRequest into requestJson and builds
 * requestUrl from HttpUrl and LOGIN. mapperJson sends it through Netroid with the cache flag
 * passed in. A LoginResponse is posted on success. FailedEvent(2) is posted whenever the reply
 * parses to null, parsing throws, or the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.LoginRequest;
import com.ixneza.protocol.response.LoginResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class LoginDao extends BaseDao {

	private String TAG = "LoginDao";

	private LoginResponse response;

	private String requestJson = null;

	String requestUrl = null;

	public LoginDao(Context context, String phonenum, String password) {
		super(context);
		try {
			requestJson = gson.toJson(new LoginRequest(phonenum, password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.LOGIN;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isShowCache) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String arg0) {
						try {
							// The whole reply body is written to the info log before parsing, so
							// it is logged even when parsing fails.
							L.i(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<LoginResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(2));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(2));
						}

					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(2));
					}

				}, isShowCache);
	}
}
