/*
 * Submits a public question for a live session and posts the server's reply as an event. The
 * constructor packs userid, id and content into the nested LiveQuestionRequest, serializes it, and
 * sets requestUrl to helperURL plus "livequestion". mapperJson sends that JSON through Netroid.
 * The listener stores the parsed LiveQuestionResponse in the response field and posts it. It posts
 * FailedEvent(118) when parsing yields null or throws, or when the request itself fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.LiveQuestionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 提交直播公开问题
 */
public class LiveQuestionDao extends BaseDao {
	private String TAG = LiveQuestionDao.class.getSimpleName();

	private LiveQuestionResponse response;

	private String requestJson = null;

	String requestUrl = null;

	public LiveQuestionDao(Context context, String userid, String id,
			String content) {
		super(context);
		try {
			requestJson = gson.toJson(new LiveQuestionRequest(userid, id,
					content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "livequestion";
		L.i(TAG, requestUrl);
	}

	/**
	 * isShouldCache goes straight to Netroid, and this class does not read it itself.
	 */
	public void mapperJson(boolean isShouldCache) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			public void onSuccess(String arg0) {

				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<LiveQuestionResponse>() {
					}.getType());
					// A null parse result, which Gson gives for a null or empty body, is reported
					// as a failure rather than posted.
					if (response == null) {
						postEvent(new FailedEvent(118));
						return;
					}
					postEvent(response);

				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(118));
				}

			}

			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(118));
			}

		}, isShouldCache);
	}

	/**
	 * Unlike the request classes in the other DAOs here, it does not extend BaseRequest, so the
	 * serialized JSON holds only the three fields declared in it.
	 */
	public class LiveQuestionRequest {
		private String userid;
		private String id;
		private String content;

		public LiveQuestionRequest(String userid, String id, String content) {
			this.userid = userid;
			this.id = id;
			this.content = content;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}
}
