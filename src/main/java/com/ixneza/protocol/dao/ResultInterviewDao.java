/*
 * Serializes userid, mid and an int result into a body at construction and posts it to the
 * resultinterview path on helperURL whenever mapperJson runs, with isUpdate forwarded to Netroid.
 * The reply is parsed into ResultInterviewResponse, stored in response and handed to postEvent. A
 * null parse, any parsing exception and a transport error all post the same failure event, so each
 * send ends in one outcome.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.ResultInterviewResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed ResultInterviewResponse, or FailedEvent(116) on any failure.
 */
public class ResultInterviewDao extends BaseDao {
	private String TAG = "ResultInterviewDao";
	private ResultInterviewResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public ResultInterviewDao(Context context, String userid, String mid, int result) {
		super(context);
		try {
			// result is written as a JSON number, e.g. result 1 gives "result":1 beside the two
			// string keys.
			requestJson = gson.toJson(new Request(userid, mid, result));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "resultinterview";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<ResultInterviewResponse>() {
					}.getType());
					// Gson gives null for an empty reply, which is reported as the failure.
					if (response == null) {
						postEvent(new FailedEvent(116));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(116));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base handler runs, then the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(116));
			}
		}, isUpdate);
	}

	static class Request {
		private String userid;
		private String mid;
		private int result;

		Request(String userid, String mid, int result) {
			this.userid = userid;
			this.mid = mid;
			this.result = result;
		}
	}
}
