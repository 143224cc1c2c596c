/*
 * Serializes phone number, password and code into one body at construction, then sends it to
 * HttpUrl plus REGISTER whenever mapperJson is called, forwarding isUpdate to Netroid. A parsed
 * RegisterResponse is kept in response and handed to postEvent. A null parse, any exception during
 * parsing and a transport error all post the same failure event, so subscribers see either the
 * response or the failure for each send.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RegisterResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed RegisterResponse, or FailedEvent(1001) on any failure.
 */
public class RegisterDao extends BaseDao {
	private String TAG = "RegisterDao";
	private RegisterResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public RegisterDao(Context context, String phonenum, String password, String code) {
		super(context);
		try {
			// The body keys are phonenum, password and code, taken from the Request field names.
			requestJson = gson.toJson(new Request(phonenum, password, code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.REGISTER;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<RegisterResponse>() {
					}.getType());
					// Gson yields null for an empty reply, which is reported as the failure.
					if (response == null) {
						postEvent(new FailedEvent(1001));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(1001));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base handler runs before the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(1001));
			}
		}, isUpdate);
	}

	static class Request {
		private String phonenum;
		private String password;
		private String code;

		Request(String phonenum, String password, String code) {
			this.phonenum = phonenum;
			this.password = password;
			this.code = code;
		}
	}
}
