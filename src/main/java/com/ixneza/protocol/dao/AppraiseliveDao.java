/*
 * Sends one appraisal (an id, a user id and text content) to the HttpUrl-based APPRAISE_ROAD_SHOW
 * endpoint and reports the outcome on the default event bus. The constructor builds the JSON body
 * and the URL once. mapperJson then sends them through Netroid, and its listener either posts the
 * parsed AppraiseliveResponse or posts FailedEvent(71).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.AppraiseliveResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AppraiseliveDao extends BaseDao {
	private final String TAG = "AppraiseliveDao";
	private AppraiseliveResponse response;
	private String requestJson = null;
	private String requestUrl = null;

	/**
	 * If serialization throws, the trace is only printed and requestJson keeps its null initial
	 * value; the URL is still built.
	 */
	public AppraiseliveDao(Context context, String id, String userid,
			String content) {
		super(context);
		try {
			requestJson = gson.toJson(new AppraiseliveRequest(userid, id,
					content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.APPRAISE_ROAD_SHOW;
		L.i(TAG, requestUrl);
	}

	/**
	 * Plain Gson body whose three private fields become the JSON keys id, userid and content.
	 */
	@SuppressWarnings("serial")
	public class AppraiseliveRequest {
		private String id;
		private String userid;
		private String content;

		public AppraiseliveRequest(String id, String userid, String content) {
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

	/**
	 * Calling again resends the same body, and each reply overwrites response. isUpdate is handed
	 * to Netroid unchanged.
	 */
	public void mapperJson(Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<AppraiseliveResponse>() {
											}.getType());
							// Gson returns null for an empty body, so a blank reply takes the
							// failure path instead of posting null.
							if (response == null) {
								postEvent(new FailedEvent(71));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(71));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(71));
					};
				}, isUpdate);
	}
}
