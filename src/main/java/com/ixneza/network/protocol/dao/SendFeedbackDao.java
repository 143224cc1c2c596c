/*
 * Serializes one feedback message, with the sender's id, email, phone number, system, version,
 * position and phone type, to JSON when constructed, then sends it to the helper feedback endpoint
 * when mapperJson is called. The constructor sets requestJson and requestUrl, and mapperJson reads
 * both, so the object must be fully built before sending. The listener's callbacks turn the reply
 * into an event: a parsed SendFeedbackResponse on success, or FailedEvent(151) when parsing gives
 * null, parsing throws, or the request fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SendFeedbackResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SendFeedbackDao extends BaseDao{
	
	private String TAG = SendFeedbackDao.class.getSimpleName();

	private SendFeedbackResponse response;
	private String requestJson = null;

	String requestUrl = null;

	public SendFeedbackDao(Context context, String userid, String email, String phonenum, String content,String system,String version,String position,String phonetype) {
		super(context);

		try {
			// If Gson throws here, the exception is only printed and requestJson keeps its initial
			// null, which mapperJson then passes on unchanged.
			requestJson = gson.toJson(new SendFeedbackRequest(userid, email, phonenum, content, system, version, position, phonetype));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The address is the helper base URL joined to the feedback path constant, with no
		// separator added here.
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SEND_FEEDBACK;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		// isUpdate is passed straight through to Netroid; this class does not read it.
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {

				try {
					// The anonymous TypeToken subclass captures the full response type for Gson; a
					// null or empty body makes fromJson return null rather than throw.
					response = gson.fromJson(json, new TypeToken<SendFeedbackResponse>() {
					}.getType());

					L.d(TAG, json);

					// A null parse is reported with the same failure code as a network error, so
					// subscribers cannot tell the two apart.
					if (response == null) {
						postEvent(new FailedEvent(151));
						return;
					}

					postEvent(response);
				} catch (Exception e) {
					// Malformed JSON surfaces here as a Gson exception and ends in the same
					// FailedEvent(151).
					e.printStackTrace();
					postEvent(new FailedEvent(151));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The Listener's own error handling runs first; the failure event is posted after
				// it.
				super.onError(error);
				postEvent(new FailedEvent(151));
			}
		}, isUpdate);
	}

	/**
	 * Gson writes the eight private fields under their own names as JSON keys. The getters and
	 * setters play no part in that serialization.
	 */
	public class SendFeedbackRequest {

		private String userid;
		private String email;
		private String phonenum;
		private String content;
		private String system;
		private String version;
		private String position;
		private String phonetype;

		public SendFeedbackRequest(String userid, String email, String phonenum, String content,String system,String version,String position,String phonetype) {
			this.userid = userid;
			this.email = email;
			this.phonenum = phonenum;
			this.content = content;
			this.system = system;
			this.version = version;
			this.position = position;
			this.phonetype = phonetype;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getPhonenum() {
			return phonenum;
		}

		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getSystem() {
			return system;
		}

		public void setSystem(String system) {
			this.system = system;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getPosition() {
			return position;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public String getPhonetype() {
			return phonetype;
		}

		public void setPhonetype(String phonetype) {
			this.phonetype = phonetype;
		}

	}
}
