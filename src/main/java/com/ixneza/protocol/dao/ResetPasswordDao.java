/*
 * Builds the body from the shared ResetPasswordRequest class at construction and posts it to
 * HttpUrl plus RESET_PASSWORD whenever mapperJson runs, passing isUpdate to Netroid. The reply
 * becomes a ResetPasswordResponse stored in response and handed to postEvent. A null parse, a
 * parsing exception and a transport error each post the same failure event, so a caller gets one
 * of the two per send.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ResetPasswordRequest;
import com.ixneza.protocol.response.ResetPasswordResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed ResetPasswordResponse, or FailedEvent(4) on any failure.
 */
public class ResetPasswordDao extends BaseDao {
	private String TAG = "ResetPasswordDao";
	private ResetPasswordResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public ResetPasswordDao(Context context, String phonenum, String password, String code) {
		super(context);
		try {
			// The JSON keys come from ResetPasswordRequest's own field names, not from these
			// parameter names.
			requestJson = gson.toJson(new ResetPasswordRequest(phonenum, password, code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.RESET_PASSWORD;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<ResetPasswordResponse>() {
					}.getType());
					// An empty reply parses to null and counts as failure.
					if (response == null) {
						postEvent(new FailedEvent(4));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(4));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base handler runs before the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(4));
			}
		}, isUpdate);
	}
}
