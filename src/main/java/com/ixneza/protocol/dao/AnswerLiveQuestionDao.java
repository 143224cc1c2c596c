/*
 * Sends an answer-live-question request for a user and an id, and turns the reply into an event.
 * The constructor builds the JSON from the inner AnswerLiveQuestionRequest and fixes the endpoint.
 * mapperJson sends it and posts the parsed AnswerLiveQuestionResponse, or FailedEvent(119) when
 * the reply is empty or can't be parsed, or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.AnswerLiveQuestionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AnswerLiveQuestionDao extends BaseDao{

	/**
	 * Taken from the class name, so the log tag follows a rename of the class.
	 */
	private String TAG = AnswerLiveQuestionDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	private AnswerLiveQuestionResponse response;

	public AnswerLiveQuestionDao(Context context, String userid, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new AnswerLiveQuestionRequest(userid, id));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "answerlivequestion";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json)
					{
						try {
							L.d(TAG, json);
							response = gson
									.fromJson(json,
											new TypeToken<AnswerLiveQuestionResponse>() {
											}.getType());
							// Gson returns null for an empty reply; this posts a failure instead
							// of a null response.
							if (response == null) {
								postEvent(new FailedEvent(119));
								return;
							}
							postEvent(response);
						} catch (Exception ex) {
							ex.printStackTrace();
							postEvent(new FailedEvent(119));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// The base listener's handling runs first, and then the failure is
						// published so event subscribers still hear of the error.
						super.onError(error);
						postEvent(new FailedEvent(119));
					}
				}, isUpdate);
	}

	
	/**
	 * Its userid and id fields become the JSON body keys; unlike the request classes in the other
	 * files, it does not extend BaseRequest.
	 */
	public class AnswerLiveQuestionRequest {
		private String userid;
		private String id;

		public AnswerLiveQuestionRequest(String userid, String id) {
			this.userid = userid;
			this.id = id;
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

		
	}
}
