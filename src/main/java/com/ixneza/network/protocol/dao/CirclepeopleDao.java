/*
 * Requests data from the getcirclepeople endpoint using userid, id, num and marktime, and
 * publishes the parsed CirclepeopleResponse through postEvent. A null parse, a thrown exception or
 * a network error posts FailedEvent(93) instead. The body and URL are fixed in the constructor, so
 * every mapperJson call resends the same request.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.CirclepeopleRequest;
import com.ixneza.network.protocol.response.CirclepeopleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CirclepeopleDao extends BaseDao {

	private String TAG = "CirclepeopleDao";

	private String requestJson = null;

	private CirclepeopleResponse response;

	String requestUrl = null;


	public CirclepeopleDao(Context context, String userid, String id, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new CirclepeopleRequest(userid, id, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint name is a string literal here rather than a WebServiceUrl constant.
		requestUrl = WebServiceUrl.helperURL + "getcirclepeople";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {
				try {
					response = gson.fromJson(json, new TypeToken<CirclepeopleResponse>() {
					}.getType());
					// Logging comes after parsing, so a reply that makes Gson throw is never
					// logged.
					L.d(TAG, json);
					if (response == null) {
						postEvent(new FailedEvent(93));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(93));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(93));
			}

		}, isUpdate);
	}
}
