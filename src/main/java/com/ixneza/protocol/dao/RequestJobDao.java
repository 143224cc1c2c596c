/*
 * Serializes userid, id, jobinfoid and roomid into a body at construction and posts it to HttpUrl
 * plus REQUEST_JOB whenever mapperJson runs, passing isUpdate to Netroid. The reply is parsed into
 * RequestJobResponse, stored in response and handed to postEvent. A null parse, a thrown exception
 * during parsing and a transport error all post the same failure event, so each send produces
 * exactly one of the two.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.RequestJobResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed RequestJobResponse, or FailedEvent(48) on any failure.
 */
public class RequestJobDao extends BaseDao {
	private String TAG = "RequestJobDao";
	private RequestJobResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public RequestJobDao(Context context, String userid, String id, String jobinfoid, String roomid) {
		super(context);
		try {
			// Field names give the keys, e.g. userid "1", id "2", jobinfoid "3" and roomid "4"
			// give four string keys with those values.
			requestJson = gson.toJson(new Request(userid, id, jobinfoid, roomid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.REQUEST_JOB;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<RequestJobResponse>() {
					}.getType());
					// Empty replies parse to null and count as failure.
					if (response == null) {
						postEvent(new FailedEvent(48));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(48));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base handler runs, then the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(48));
			}
		}, isUpdate);
	}

	static class Request {
		private String userid;
		private String id;
		private String jobinfoid;
		private String roomid;

		Request(String userid, String id, String jobinfoid, String roomid) {
			this.userid = userid;
			this.id = id;
			this.jobinfoid = jobinfoid;
			this.roomid = roomid;
		}
	}
}
