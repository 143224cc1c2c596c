/*
 * Sends a record id as JSON to the interview-start endpoint under the helper base URL, and
 * converts the reply into an event. The constructor fixes requestJson and requestUrl once. Each
 * mapperJson call reuses them together with the caller's isUpdate flag. A parsed
 * InterviewStartResponse is kept in the response field and posted. An empty reply, a parse error
 * or an onError callback each post a FailedEvent with code 203.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.InterviewStartResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class InterviewStartDao extends BaseDao {
	private static String TAG = "InterviewStartDao";
	private String requestJson = null;
	String requestUrl = null;
	InterviewStartResponse response;

	public InterviewStartDao(Context context, String recordid) {
		super(context);
		try {
			// A failure here is only printed, so a later mapperJson call goes out with a null
			// body.
			requestJson = gson.toJson(new InterviewStartRequest(recordid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.INTERVIEW_START;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							// The raw reply is logged only after parsing succeeds, so a reply that
							// fails to parse reaches only the stack trace and not L.d.
							InterviewStartDao.this.response = gson.fromJson(
									response,
									new com.google.gson.reflect.TypeToken<InterviewStartResponse>() {
									}.getType());
							L.d(TAG, response);
							if (InterviewStartDao.this.response == null) {
								postEvent(new FailedEvent(203));
								return;
							}
							postEvent(InterviewStartDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(203));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(203));
					}
				}, isUpdate);
	}

	/**
	 * Gson reads the field name "recordid" as the JSON key, so renaming the field renames the key.
	 */
	public class InterviewStartRequest {
		String recordid;

		public InterviewStartRequest(String recordid) {
			this.recordid = recordid;
		}
	}
}
