/*
 * Posts a JSON body holding a record id to the interview-refuse endpoint under the helper base
 * URL, and turns the reply into an event. The constructor builds both the body and the URL, and
 * mapperJson sends them through Netroid. The success path stores the parsed
 * InterviewRefuseResponse in the response field before posting it. A null parse, an exception or a
 * network error each post a FailedEvent with code 205.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.InterviewRefuseResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class InterviewRefuseDao extends BaseDao {
	private static String TAG = InterviewRefuseDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	InterviewRefuseResponse response;

	public InterviewRefuseDao(Context context, String recordid) {
		super(context);
		try {
			// On a serialization error the stack trace is printed, but construction still finishes
			// with requestJson left null.
			requestJson = gson.toJson(new InterviewRefuseRequest(recordid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.INTERVIEW_REFUSE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							InterviewRefuseDao.this.response = gson.fromJson(
									response,
									new com.google.gson.reflect.TypeToken<InterviewRefuseResponse>() {
									}.getType());
							L.d(TAG, response);
							// This catches an empty body, for which Gson returns null instead of
							// throwing, and reports it as an ordinary 205 failure.
							if (InterviewRefuseDao.this.response == null) {
								postEvent(new FailedEvent(205));
								return;
							}
							postEvent(InterviewRefuseDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(205));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(205));
					}
				}, isUpdate);
	}

	/**
	 * The Gson key comes from the field name "recordid", so the field name is part of the wire
	 * format.
	 */
	public class InterviewRefuseRequest {
		String recordid;

		public InterviewRefuseRequest(String recordid) {
			this.recordid = recordid;
		}
	}
}
