/*
 * Serializes one record id to JSON, posts it to the interview-end endpoint under the helper base
 * URL, and reports the outcome through postEvent. The constructor prepares requestJson and
 * requestUrl, so mapperJson can only send after construction. The listener stores the parsed reply
 * in the response field and then posts either that reply or a FailedEvent with code 204.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.InterviewEndResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class InterviewEndDao extends BaseDao {
	private static String TAG = "InterviewEndDao";
	private String requestJson = null;
	private String requestUrl = null;
	private InterviewEndResponse response;

	public InterviewEndDao(Context context, String recordid) {
		super(context);
		try {
			// If serialization throws, the empty catch leaves requestJson null, and mapperJson
			// passes that null on as the body.
			requestJson = gson.toJson(new InterviewEndRequest(recordid));
		} catch (Exception e) {
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.INTERVIEW_END;
		L.i(TAG, "" + requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, "" + requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							// Gson returns null for an empty body, so the null check below maps
							// that case to the same 204 failure that a parse exception produces.
							InterviewEndDao.this.response = gson.fromJson(
									response,
									new com.google.gson.reflect.TypeToken<InterviewEndResponse>() {
									}.getType());
							L.d(TAG, response);
							if (InterviewEndDao.this.response == null) {
								postEvent(new FailedEvent(204));
								return;
							}
							postEvent(InterviewEndDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(204));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(204));
					}
				}, isUpdate);
	}

	/**
	 * Gson writes this field under the key "recordid", so renaming it changes what the server
	 * receives.
	 */
	public class InterviewEndRequest {
		String recordid;

		public InterviewEndRequest(String recordid) {
			this.recordid = recordid;
		}
	}
}
