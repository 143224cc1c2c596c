/*
 * Sends type, jobinfoid, num and marktime to the main service's JOB_ATTENTION_LIST endpoint and
 * publishes the reply as an event. The four constructor arguments are serialized once into
 * requestJson, so different arguments need a new instance. mapperJson posts the parsed
 * JobAttentionListResponse or FailedEvent(31).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.JobAttentionListRequest;
import com.ixneza.network.protocol.response.JobAttentionListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class JobAttentionListDao extends BaseDao {
	private JobAttentionListResponse response;
	private String TAG = "JobAttentionListDao";
	private String requestJson = null;
	String requestUrl = null;

	public JobAttentionListDao(Context context,
			int type, String jobinfoid, int num, String marktime) {
		super(context);

		try {
			requestJson = gson.toJson(new JobAttentionListRequest(
					type, jobinfoid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is not logged here; the response body is logged on each success.
		this.requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.JOB_ATTENTION_LIST;

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);

							response = gson.fromJson(
									json,
									new TypeToken<JobAttentionListResponse>() {
									}.getType());

							if (response == null) {
								postEvent(new FailedEvent(31));
								return;
							}
							postEvent(response);
							
						} catch (Exception e) {
							e.printStackTrace();
							
							// The catch covers both Gson errors and anything thrown by
							// postEvent(response), so an exception while delivering the response
							// also produces FailedEvent(31).
							postEvent(new FailedEvent(31));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// Network-level failures end in the same FailedEvent(31), after
						// super.onError has run.
						postEvent(new FailedEvent(31));
					}

				}, isUpdate);
	}

}
