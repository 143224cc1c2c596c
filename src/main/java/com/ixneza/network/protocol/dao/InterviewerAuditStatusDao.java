/*
 * Requests an interviewer's audit status by posting an iv_id as JSON, and publishes the parsed
 * reply or a failure. Unlike the helper-based requests in this package, the URL is built on
 * WebServiceUrl.HttpUrl. The constructor prepares the body and the URL, and mapperJson sends them.
 * The listener saves the InterviewerAuditStatusResponse in the response field before posting it.
 * An empty reply, a parse error or a network error each post a FailedEvent with code 222.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.InterviewerAuditStatusResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class InterviewerAuditStatusDao extends BaseDao {
	private static String TAG = InterviewerAuditStatusDao.class.getSimpleName();
	InterviewerAuditStatusResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public InterviewerAuditStatusDao(Context context, String iv_id) {
		super(context);
		try {
			// If serialization fails, only the stack trace is printed and requestJson stays null
			// for mapperJson.
			requestJson = gson.toJson(new AuditRequest(iv_id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.INTERVIEWER_AUDIT_STATUS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							InterviewerAuditStatusDao.this.response = gson
									.fromJson(
											response,
											new com.google.gson.reflect.TypeToken<InterviewerAuditStatusResponse>() {
											}.getType());
							L.d(TAG, response);
							// Gson yields null for an empty body, so this branch treats an empty
							// reply as a 222 failure rather than posting null.
							if (InterviewerAuditStatusDao.this.response == null) {
								postEvent(new FailedEvent(222));
								return;
							}
							postEvent(InterviewerAuditStatusDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(222));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(222));
					}
				}, isUpdate);
	}

	/**
	 * Gson serializes private fields by reflection, so the private iv_id is still written as the
	 * key "iv_id".
	 */
	public class AuditRequest {
		private String iv_id;

		public AuditRequest(String iv_id) {
			this.iv_id = iv_id;
		}
	}
}
