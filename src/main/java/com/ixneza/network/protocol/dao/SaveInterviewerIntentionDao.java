/*
 * Sends an interviewer's id and intention list to the helper service and reports the outcome
 * through postEvent. The constructor serializes a SaveInterviewerIntentionRequest to a string
 * right away. Changes made to the passed list after construction therefore do not reach the
 * request. mapperJson logs and posts that string. A parsed reply is posted as is, while an empty,
 * unparsable or failed reply becomes a FailedEvent with 208.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.response.SaveInterviewerIntentionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.List;

public class SaveInterviewerIntentionDao extends BaseDao {

	private String TAG = SaveInterviewerIntentionDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private SaveInterviewerIntentionResponse response;

	public SaveInterviewerIntentionDao(Context context, String interviewerid,
			List<IntentionItem> intentions) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson stays null, but the
			// URL is still built so mapperJson can run.
			requestJson = gson.toJson(new SaveInterviewerIntentionRequest(
					interviewerid, intentions));

		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.SAVE_INTERVIEWER_INTENTION;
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
							// A malformed reply throws inside fromJson and lands in the catch
							// below. Like a transport error in onError, it posts a FailedEvent
							// with 208.
							response = gson
									.fromJson(
											arg0,
											new TypeToken<SaveInterviewerIntentionResponse>() {
											}.getType());
							if (response == null) {
								postEvent(new FailedEvent(208));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(208));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(208));
					}
				}, isUpdate);
	}

	/**
	 * Because this extends BaseRequest, Gson also writes any fields inherited from it next to
	 * interviewerid and intentions.
	 */
	public class SaveInterviewerIntentionRequest extends BaseRequest {
		private String interviewerid;
		private List<IntentionItem> intentions;

		public SaveInterviewerIntentionRequest(String interviewerid,
				List<IntentionItem> intentions) {
			this.interviewerid = interviewerid;
			this.intentions = intentions;
		}
	}

}
