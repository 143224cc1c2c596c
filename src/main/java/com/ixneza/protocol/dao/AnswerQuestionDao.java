/*
 * Submits a video answer to a job question, carrying user id, phone number, icode, job id, video
 * URL and cover image, and reports the result as an event. The constructor serializes an inner
 * AnswerQuestionRequest and fixes the URL. mapperJson logs and sends the JSON, then posts the
 * parsed AnswerQuestionResponse, or FailedEvent(108) for an empty or unparsable reply or a failed
 * request. The body is fixed at construction, so each submission needs a new instance.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.AnswerQuestionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AnswerQuestionDao extends BaseDao {
	private String TAG = "AnswerQuestionDao";
	private String requestJson = null;
	private String requestUrl = null;
	private AnswerQuestionResponse response;

	public AnswerQuestionDao(Context context, String userid, String phonenum,
			String icode, String jobinfoid, String videourl, String videoimg) {
		super(context);
		// Serialization errors are only printed, which leaves requestJson null when mapperJson
		// runs.
		try {
			requestJson = gson.toJson(new AnswerQuestionRequest(userid,
					phonenum, icode, jobinfoid, videourl, videoimg));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ "answerquestionforjob";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// Logs the whole request body, including the phone number and icode.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson
									.fromJson(
											json,
											new TypeToken<AnswerQuestionResponse>() {
											}.getType());
							// Gson returns null for an empty body; that case is treated as a
							// failure rather than posting null.
							if (response == null) {
								postEvent(new FailedEvent(108));
								return;
							}
							postEvent(response);
						} catch (Exception ex) {
							ex.printStackTrace();
							postEvent(new FailedEvent(108));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// The base listener handles the error first, then FailedEvent(108) is
						// posted so subscribers are told of the failure.
						super.onError(error);
						postEvent(new FailedEvent(108));
					}
				}, isUpdate);
	}

	/**
	 * Gson writes these field names as the JSON keys of the request body, so renaming any of them
	 * changes the request the server receives.
	 */
	public class AnswerQuestionRequest extends BaseRequest {
		private String userid;
		private String phonenum;
		private String icode;
		private String jobinfoid;
		private String videourl;
		private String videoimg;

		public AnswerQuestionRequest(String userid, String phonenum,
				String icode, String jobinfoid, String videourl, String videoimg) {
			super();
			this.userid = userid;
			this.phonenum = phonenum;
			this.icode = icode;
			this.jobinfoid = jobinfoid;
			this.videourl = videourl;
			this.videoimg = videoimg;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getPhonenum() {
			return phonenum;
		}

		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}

		public String getIcode() {
			return icode;
		}

		public void setIcode(String icode) {
			this.icode = icode;
		}

		public String getJobinfoid() {
			return jobinfoid;
		}

		public void setJobinfoid(String jobinfoid) {
			this.jobinfoid = jobinfoid;
		}

		public String getVideourl() {
			return videourl;
		}

		public void setVideourl(String videourl) {
			this.videourl = videourl;
		}

		public String getVideoimg() {
			return videoimg;
		}

		public void setVideoimg(String videoimg) {
			this.videoimg = videoimg;
		}
	}

}
