/*
 * Logs a user in by sending a phone number and password as a LoginRequest to HttpUrl plus LOGIN.
 * When the reply parses, it is stored in DataCacheHelper and then posted as an event. An empty
 * reply, a parse exception or a network error posts FailedEvent(2). The request body is built once
 * in the constructor, and mapperJson sends it.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.LoginRequest;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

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

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl,
				requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// The full reply is logged at info level, not debug.
							L.i(TAG, arg0);
							response = gson.fromJson(
									arg0,
									new TypeToken<LoginResponse>() {

									}.getType());

							// A null parse result posts code 2, and the callback then goes on to
							// the final postEvent call.
							if (response == null) {
								postEvent(new FailedEvent(
										2));
							} else {
								// The response is cached before it is posted, so a subscriber that
								// reads DataCacheHelper on receiving the event finds this login
								// already stored.
								DataCacheHelper.setLoginResponse(response);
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
						// Network errors share failure code 2 with parse failures.
						postEvent(new FailedEvent(2));
					}
				}, isUpdate);
	}

}
