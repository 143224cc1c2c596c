/*
 * Builds a body of userid, id and content at construction and posts it to the reportshow path on
 * helperURL each time mapperJson runs, with isUpdate passed to Netroid. The reply becomes a
 * ReportShowResponse kept in response and handed to postEvent. A null parse, a parse exception and
 * a transport error each post the same failure event, giving exactly one outcome per send.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.ReportShowResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed ReportShowResponse, or FailedEvent(133) on any failure.
 */
public class ReportShowDao extends BaseDao {
	private String TAG = "ReportShowDao";
	private ReportShowResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public ReportShowDao(Context context, String userid, String id, String content) {
		super(context);
		try {
			// If serialization throws, requestJson stays null and that null is what mapperJson
			// sends.
			requestJson = gson.toJson(new Request(userid, id, content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "reportshow";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<ReportShowResponse>() {
					}.getType());
					// An empty reply parses to null and goes down the failure path.
					if (response == null) {
						postEvent(new FailedEvent(133));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(133));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(133));
			}
		}, isUpdate);
	}

	/**
	 * Gson writes the keys userid, id and content from these field names.
	 */
	static class Request {
		private String userid;
		private String id;
		private String content;

		Request(String userid, String id, String content) {
			this.userid = userid;
			this.id = id;
			this.content = content;
		}
	}
}
