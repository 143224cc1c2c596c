/*
 * Submits a userid, email, phonenum and content as JSON to the helper base URL plus SEND_FEEDBACK.
 * The constructor serializes a SendFeedbackRequest once and fixes the URL. mapperJson sends that
 * body through Netroid and posts the parsed SendFeedbackResponse. It posts FailedEvent 151 instead
 * when the reply parses to null, parsing throws, or the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.SendFeedbackResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SendFeedbackDao extends BaseDao {
	private String TAG = SendFeedbackDao.class.getSimpleName();
	private String requestJson = null;
	private SendFeedbackResponse response;
	String requestUrl = null;

	public SendFeedbackDao(Context context,String userid,String email,String phonenum,String content) {
		super(context);
		try {
			requestJson = gson.toJson(new SendFeedbackRequest(userid, email,phonenum,content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SEND_FEEDBACK;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
			new Listener<String>() {
				
				@Override
				public void onSuccess(String arg0) {
					try {
						response = gson.fromJson(arg0,new TypeToken<SendFeedbackResponse>() {
						}.getType());
						// Logging follows parsing here, so for a reply that makes Gson throw, only
						// the stack trace is printed and the body itself is not logged.
						L.d(TAG, arg0);
						if (response == null) {
							postEvent(new FailedEvent(151));
							return;
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(151));
					}
				}
				
				@Override
				public void onError(NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(151));
				}
			}, isUpdate);

	}

	/**
	 * This type does not extend BaseRequest, so its JSON carries only these four fields. Gson
	 * reads the fields directly by reflection, so the getters and setters have no effect on what
	 * is sent.
	 */
	public class SendFeedbackRequest {
		private String userid;
		private String email;
		private String phonenum;
		private String content;
		public SendFeedbackRequest(String userid, String email, String phonenum,String content) {
			super();
			this.userid = userid;
			this.email = email;
			this.phonenum = phonenum;
			this.content = content;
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
	}

}
