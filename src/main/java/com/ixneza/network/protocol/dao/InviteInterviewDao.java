/*
 * Invites a user to an interview for a job by posting iv_id, userid, job and jobcontentid as JSON
 * to the invite-interview endpoint under the helper base URL. The constructor serializes the four
 * values and sets the URL, and mapperJson logs the body and sends it. The parsed
 * InviteInterviewResponse is stored in the response field and then posted. An empty reply, a parse
 * error or a network error each post a FailedEvent with code 202.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.InviteInterviewResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class InviteInterviewDao extends BaseDao {
	private String TAG = "InviteInterviewDao";
	private String requestJson = null;
	String requestUrl = null;
	InviteInterviewResponse response;

	public InviteInterviewDao(Context context, String iv_id, String userid,
			String job, String jobcontentid) {
		super(context);
		try {
			// If this throws, the stack trace is printed and requestJson stays null, which
			// mapperJson then logs and sends.
			requestJson = gson.toJson(new InterviewRequest(iv_id, userid, job,
					jobcontentid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.INVITE_INTERVIEW;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// Logging happens on every send, so repeated calls with different isUpdate values show the
		// same body each time.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							InviteInterviewDao.this.response = gson.fromJson(
									response,
									new com.google.gson.reflect.TypeToken<InviteInterviewResponse>() {
									}.getType());
							L.d(TAG, response);
							// Gson returns null for an empty body, so this check posts a 202
							// failure instead of a null event.
							if (InviteInterviewDao.this.response == null) {
								postEvent(new FailedEvent(202));
								return;
							}
							postEvent(InviteInterviewDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(202));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(202));
					}
				}, isUpdate);
	}

	/**
	 * Each field name becomes a JSON key as written, so these four names must match what the
	 * endpoint reads.
	 */
	public class InterviewRequest {
		String iv_id;
		String userid;
		String job;
		String jobcontentid;

		public InterviewRequest(String iv_id, String userid, String job,
				String jobcontentid) {
			this.iv_id = iv_id;
			this.userid = userid;
			this.job = job;
			this.jobcontentid = jobcontentid;
		}
	}
}
