/*
 * Sends a user id together with an integer secrecy value to the helper service's
 * interviewer-secrecy endpoint, and turns the reply into an event. The constructor stores the
 * serialized request and the URL, and mapperJson sends them through Netroid with a listener. That
 * listener posts the parsed SetInterviewerSecrecyResponse, or FailedEvent(195) when parsing gives
 * null, parsing throws, or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.SetInterviewerSecrecyResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetInterviewerSecrecyDao extends BaseDao{
	
	private String TAG = SetInterviewerSecrecyDao.class.getSimpleName();

	private SetInterviewerSecrecyResponse response;
	private String requestJson = null;

	String requestUrl = null;

	public SetInterviewerSecrecyDao(Context context, String userid, int secrecy) {
		super(context);

		try {
			// On a serialization exception the trace is printed and requestJson stays null for the
			// later send.
			requestJson = gson.toJson(new SetInterviewerSecrecyRequest(userid,secrecy));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SET_INTERVIEWER_SECRECY;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {

				try {
					// An empty or null body makes Gson return null, which the next check reports
					// as failure 195.
					response = gson.fromJson(json, new TypeToken<SetInterviewerSecrecyResponse>() {
					}.getType());

					L.d(TAG, json);

					if (response == null) {
						postEvent(new FailedEvent(195));
						return;
					}

					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(195));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				// Failure code 195 is posted only after the Listener's own onError has run.
				postEvent(new FailedEvent(195));
			}
		}, isUpdate);
	}

	/**
	 * Produces a JSON object with the keys userid and secrecy, plus any fields BaseRequest
	 * contributes.
	 */
	public class SetInterviewerSecrecyRequest extends BaseRequest {

		private String userid;
		private int secrecy;
		
		public SetInterviewerSecrecyRequest(String userid, int secrecy) {
			this.userid = userid;
			this.secrecy = secrecy;
		}


	}
}
