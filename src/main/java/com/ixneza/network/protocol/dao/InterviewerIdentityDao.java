/*
 * Submits an interviewer's identity details, taken from a caller-supplied map, as JSON to an
 * endpoint under WebServiceUrl.HttpUrl. The map is copied into an InterviewerIdentity object, and
 * Gson serializes that object in the constructor. mapperJson then sends the result through
 * Netroid. A parsed InterviewerIdentityResponse is stored and posted. An empty reply, a parse
 * error or a network error each post a FailedEvent with code 221.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.InterviewerIdentityResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class InterviewerIdentityDao extends BaseDao {
	private static String TAG = InterviewerIdentityDao.class.getSimpleName();
	InterviewerIdentityResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public InterviewerIdentityDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// Any cast or unboxing error inside InterviewerIdentity lands in this catch and leaves
			// requestJson null.
			requestJson = gson.toJson(new InterviewerIdentity(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.INTERVIEWER_IDENTITY;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							// The raw reply is logged before parsing, so a body that fails to
							// parse still shows up in the log.
							L.d(TAG, response);
							InterviewerIdentityDao.this.response = gson
									.fromJson(
											response,
											new com.google.gson.reflect.TypeToken<InterviewerIdentityResponse>() {
											}.getType());
							// An empty body makes Gson return null, which is reported as the same
							// 221 failure as an exception.
							if (InterviewerIdentityDao.this.response == null) {
								postEvent(new FailedEvent(221));
								return;
							}
							postEvent(InterviewerIdentityDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(221));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(221));
					}
				}, isUpdate);
	}

	public class InterviewerIdentity {
		String iv_id;
		int type;
		String no;
		String name;
		String wkcard_url;
		String bscard_url;

		/**
		 * The map must hold an Integer under "type": a missing key throws a NullPointerException
		 * on unboxing, and a value of another type throws a ClassCastException. The string keys
		 * may be absent, leaving their fields null, and Gson's default settings omit null fields
		 * from the JSON.
		 */
		public InterviewerIdentity(HashMap<String, Object> map) {
			this.iv_id = (String) map.get("iv_id");
			this.type = (Integer) map.get("type");
			this.no = (String) map.get("no");
			this.name = (String) map.get("name");
			this.wkcard_url = (String) map.get("wkcard_url");
			this.bscard_url = (String) map.get("bscard_url");
		}
	}
}
