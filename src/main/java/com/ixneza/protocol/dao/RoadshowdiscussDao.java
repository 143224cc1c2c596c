/*
 * Builds a body of userid, id, a num count and a marktime string at construction and posts it to
 * HttpUrl plus GET_ROAD_SHOW_DISCUSS whenever mapperJson runs, passing isUpdate to Netroid. The
 * parsed RoadshowdiscussResponse is stored in response and handed to postEvent. A null parse, a
 * parsing exception or a transport error posts the same failure event instead, so each send
 * produces exactly one outcome.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.RoadshowdiscussResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed RoadshowdiscussResponse, or FailedEvent(64) on any failure.
 */
public class RoadshowdiscussDao extends BaseDao {
	private String TAG = "RoadshowdiscussDao";
	private RoadshowdiscussResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public RoadshowdiscussDao(Context context, String userid, String id, int num, String marktime) {
		super(context);
		try {
			// num goes out as a JSON number and marktime as a string, e.g. num 20 and marktime "t"
			// give "num":20 and "marktime":"t".
			requestJson = gson.toJson(new Request(userid, id, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ROAD_SHOW_DISCUSS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<RoadshowdiscussResponse>() {
					}.getType());
					// An empty reply parses to null and takes the failure path.
					if (response == null) {
						postEvent(new FailedEvent(64));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(64));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base handler runs before the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(64));
			}
		}, isUpdate);
	}

	static class Request {
		private String userid;
		private String id;
		private int num;
		private String marktime;

		Request(String userid, String id, int num, String marktime) {
			this.userid = userid;
			this.id = id;
			this.num = num;
			this.marktime = marktime;
		}
	}
}
