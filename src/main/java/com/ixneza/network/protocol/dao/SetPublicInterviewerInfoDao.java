/*
 * Registers a public interviewer by sending a phone number, a name, a job description and a
 * password to the helper service, then reports the outcome as an event. The constructor serializes
 * the request and builds the URL, and mapperJson sends both through Netroid. The listener posts
 * the parsed SetPublicInterviewerInfoResponse on success, or FailedEvent(115) when parsing gives
 * null, parsing throws, or the request fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SetPublicInterviewerInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetPublicInterviewerInfoDao extends BaseDao{
	
	private String TAG = SetPublicInterviewerInfoDao.class.getSimpleName();

	private SetPublicInterviewerInfoResponse response;
	private String requestJson = null;

	String requestUrl = null;

	public SetPublicInterviewerInfoDao(Context context,String phonenum, String name, String jobcontent, String password) {
		super(context);

		try {
			// If serialization throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new SetPublicInterviewerInfoRequest(phonenum, name, jobcontent, password));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The path is a string literal rather than a WebServiceUrl constant, so changing the
		// endpoint means editing this line.
		requestUrl = WebServiceUrl.helperURL + "setpublicinterviewerinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {

				try {
					// Gson returns null for an empty body, and the check below reports that as
					// failure 115.
					response = gson.fromJson(json, new TypeToken<SetPublicInterviewerInfoResponse>() {
					}.getType());

					L.d(TAG, json);

					if (response == null) {
						postEvent(new FailedEvent(115));
						return;
					}

					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					// A parse exception ends in the same failure code as a null parse or a network
					// error.
					postEvent(new FailedEvent(115));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				// The Listener's own error handling runs first, then the failure event is posted.
				postEvent(new FailedEvent(115));
			}
		}, isUpdate);
	}

	/**
	 * Gson writes the four private fields by name. The getters and setters are not used by
	 * serialization, and setters called after construction do not change requestJson, which has
	 * already been built.
	 */
	public class SetPublicInterviewerInfoRequest {

		private String phonenum;
		private String name;
		
		private String jobcontent;
		private String password;

		public SetPublicInterviewerInfoRequest(String phonenum, String name, String jobcontent, String password) {
			this.phonenum = phonenum;
			this.name = name;
			this.jobcontent = jobcontent;
			this.password = password;
		}

		public String getPhonenum() {
			return phonenum;
		}

		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getJobcontent() {
			return jobcontent;
		}

		public void setJobcontent(String jobcontent) {
			this.jobcontent = jobcontent;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}
}
