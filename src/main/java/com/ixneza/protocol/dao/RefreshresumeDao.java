/*
 * Wraps a single userid into a body at construction and posts it to the refreshresume path on
 * helperURL whenever mapperJson runs, with isUpdate passed through to Netroid. The reply is parsed
 * into RefreshresumeResponse and handed to postEvent; a null parse, a thrown exception or a
 * transport error posts the same failure event, so each call ends in one of the two.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RefreshresumeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed RefreshresumeResponse, or FailedEvent(46) on any failure.
 */
public class RefreshresumeDao extends BaseDao {
	private String TAG = "RefreshresumeDao";
	private RefreshresumeResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public RefreshresumeDao(Context context, String userid) {
		super(context);
		try {
			// e.g. userid "42" serializes as {"userid":"42"}.
			requestJson = gson.toJson(new Request(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is a literal here, joined directly to helperURL.
		requestUrl = WebServiceUrl.helperURL + "refreshresume";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<RefreshresumeResponse>() {
					}.getType());
					// An empty reply parses to null and is treated as a failure.
					if (response == null) {
						postEvent(new FailedEvent(46));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(46));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(46));
			}
		}, isUpdate);
	}

	static class Request {
		private String userid;

		Request(String userid) {
			this.userid = userid;
		}
	}
}
