/*
 * Builds a body of userid, id and an int type at construction and posts it to the requestJobfair
 * path on helperURL whenever mapperJson runs, with isUpdate forwarded to Netroid. The parsed
 * RequestJobfairResponse is stored in response and handed to postEvent. A null parse, a parsing
 * exception and a transport error each post the same failure event, so one outcome arrives per
 * send.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.RequestJobfairResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed RequestJobfairResponse, or FailedEvent(68) on any failure.
 */
public class RequestJobfairDao extends BaseDao {
	private String TAG = "RequestJobfairDao";
	private RequestJobfairResponse response;
	private String requestJson = null;
	String requestUrl = null;

	/**
	 * The constructor takes id before userid while Request takes userid first; the values are
	 * placed by name, so each lands on its own key.
	 */
	public RequestJobfairDao(Context context, String id, String userid, int type) {
		super(context);
		try {
			requestJson = gson.toJson(new Request(userid, id, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "requestJobfair";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<RequestJobfairResponse>() {
					}.getType());
					// An empty reply parses to null and is reported as the failure.
					if (response == null) {
						postEvent(new FailedEvent(68));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(68));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(68));
			}
		}, isUpdate);
	}

	static class Request {
		private String userid;
		private String id;
		private int type;

		Request(String userid, String id, int type) {
			this.userid = userid;
			this.id = id;
			this.type = type;
		}
	}
}
