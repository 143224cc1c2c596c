/*
 * Fetches a page of answers for a job from the GET_JOBANSWERLIST path under helperURL. The page is
 * chosen by a count and a marker time, with an isregist flag. The body is built with
 * JobInvitelistRequest, the same request type used for the invite list. mapperJson sends the
 * request through Netroid and posts either the parsed JobAnswerlistResponse or FailedEvent(136).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.JobInvitelistRequest;
import com.ixneza.network.protocol.response.JobAnswerlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class JobAnswerlistDao extends BaseDao {
	private String TAG = "JobAnswerlistDao";
	private JobAnswerlistResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public JobAnswerlistDao(Context context, String userid, String jobinfoid,int isregist,
			int num, String marktime) {
		super(context);
		try {
			// The argument order userid, jobinfoid, isregist, num, marktime must match
			// JobInvitelistRequest's constructor. Changing that class also changes this request's
			// body.
			requestJson = gson.toJson(new JobInvitelistRequest(userid, jobinfoid,isregist,
					 num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_JOBANSWERLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// Parsing runs before logging, so a reply that makes Gson throw
							// reaches the catch block without being logged.
							response = gson
									.fromJson(arg0,
											new TypeToken<JobAnswerlistResponse>() {
											}.getType());
							L.d(TAG, arg0);
							// An empty reply deserializes to null and is posted as failure code
							// 136, the same code used for errors.
							if (response == null) {
								postEvent(new FailedEvent(136));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(136));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(136));
					}
				}, isUpdate);

	}
}
