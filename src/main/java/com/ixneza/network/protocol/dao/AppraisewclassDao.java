/*
 * Sends an appraisal request built from id, userid and content, and reports the outcome as an
 * event. The constructor serializes the request and fixes the URL, so each mapperJson call sends
 * the same body through Netroid. A reply that parses into AppraisewclassResponse goes to
 * postEvent. A null parse, an exception while parsing or a network error each post
 * FailedEvent(70).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.AppraisewclassResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class AppraisewclassDao extends BaseDao {

	private final String TAG = "AppraisewclassDao";

	private String requestJson = null;

	private AppraisewclassResponse response;

	private String requestUrl = null;


	public AppraisewclassDao(Context context, String id, String userid, String content) {
		super(context);
		try {
			requestJson = gson.toJson(new AppraisewclassRequest(id, userid, content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.APPRAISE_WCLASS;
		L.i(TAG, requestUrl);
	}

	/**
	 * Request body type. It does not extend BaseRequest, so Gson emits only id, userid and
	 * content, keyed by these field names.
	 */
	public class AppraisewclassRequest {

		private String id;
		private String userid;
		private String content;

		public AppraisewclassRequest(String id, String userid, String content) {
			this.id = id;
			this.userid = userid;
			this.content = content;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
	public void mapperJson(Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					// Logging comes before parsing, so malformed replies are still recorded.
					L.d(TAG, json);
					response = gson.fromJson(json, new TypeToken<AppraisewclassResponse>() {
					}.getType());
					// Gson gives null for an empty body, so an empty reply is turned into failure
					// 70 instead of reaching postEvent.
					if (response == null) {
						postEvent(new FailedEvent(70));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(70));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base Listener error handling runs before failure 70 is posted.
				super.onError(error);
				postEvent(new FailedEvent(70));
			}

		}, isUpdate);
	}

}
