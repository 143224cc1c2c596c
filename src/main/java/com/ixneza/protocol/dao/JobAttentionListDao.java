/*
 * Sends a job-attention list query to the server and turns the reply into an event. The
 * constructor serializes the type, jobinfoid, num and marktime arguments into requestJson and sets
 * requestUrl. mapperJson then sends that JSON through Netroid. Its listener parses the reply into
 * a JobAttentionListResponse and posts it, or posts FailedEvent(31) when the parse result is null,
 * parsing throws, or the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.JobAttentionListRequest;
import com.ixneza.protocol.response.JobAttentionListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class JobAttentionListDao extends BaseDao {
	private String TAG = "JobAttentionListDao";

	private JobAttentionListResponse response;

	private String requestJson = null;

	String requestUrl = null;

	public JobAttentionListDao(Context context, int type, String jobinfoid,
			int num, String marktime) {
		super(context);
		// If serialization throws, the stack trace is printed and requestJson keeps its null
		// initial value, but requestUrl below is still set.
		try {
			requestJson = gson.toJson(new JobAttentionListRequest(type, jobinfoid,
					num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.JOB_ATTENTION_LIST;
	}

	public void mapperJson(boolean isShouldCache) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String arg0) {

						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<JobAttentionListResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(31));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(31));
						}

					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(31));
					}

				}, isShouldCache);

	}

}
