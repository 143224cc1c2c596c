/*
 * Posts an interviewer id and an invite code as JSON to the helper service and reports the result
 * as one event. The constructor serializes an InviteCode once and builds the URL; mapperJson logs
 * and sends the stored string. A reply that parses to a SaveInvitecodeResponse is posted. An empty
 * body, a parse exception or a request error instead posts a FailedEvent with 223.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SaveInvitecodeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SaveInvitecodeDao extends BaseDao {

	private String TAG = SaveUserIntentionDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private SaveInvitecodeResponse response;

	public SaveInvitecodeDao(Context context, String interviewId,
			String invitecode) {
		super(context);
		try {
			// The interviewId argument is stored in the field named interviewerid, so with Gson's
			// default naming the JSON key is interviewerid.
			requestJson = gson.toJson(new InviteCode(interviewId, invitecode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.SAVE_INTERVIEWER_INVITECODE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<SaveInvitecodeResponse>() {
											}.getType());
							// Gson yields null for an empty reply body. This maps that case to the
							// same 223 failure as a parse error.
							if (response == null) {
								postEvent(new FailedEvent(223));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(223));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(223));
					}
				}, isUpdate);
	}

	public class InviteCode {
		private String interviewerid;
		private String invitecode;

		public InviteCode(String interviewerid, String invitecode) {
			this.interviewerid = interviewerid;
			this.invitecode = invitecode;
		}
	}
}
