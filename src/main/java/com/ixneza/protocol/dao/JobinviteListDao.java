/*
 * Fetches the job invitation or registration list for a user and a job and reports the outcome as
 * an event. The constructor turns userid, jobinfoid, isregist, num and marktime into requestJson
 * and builds requestUrl from helperURL. mapperJson sends them through Netroid with the given cache
 * flag. A parsed JobInviteListResponse is posted on success, while a null result, a parse
 * exception or a network error each post FailedEvent(134).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.JobInvitelistRequest;
import com.ixneza.network.protocol.response.JobInviteListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class JobinviteListDao extends BaseDao {

	private String TAG = "JobinviteListDao";

	private JobInviteListResponse response;

	private String requestJson = null;

	String requestUrl = null;

	/**
	 * 招聘邀请信息/报名详情
	 */
	public JobinviteListDao(Context context, String userid, String jobinfoid,
			int isregist, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new JobInvitelistRequest(userid,
					jobinfoid, isregist, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_JOBINVITELIST;
		L.i(TAG, requestUrl);
	}

	/**
	 * from a JSON to the java object
	 */
	public void mapperJson(boolean isShowCache) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {

							response = gson
									.fromJson(
											arg0,
											new TypeToken<JobInviteListResponse>() {
											}.getType());
							// The body is logged only after parsing, so a reply that makes Gson
							// throw is never logged here and goes straight to the catch.
							L.d(TAG, arg0);

							if (response == null) {
								postEvent(new FailedEvent(134));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(134));
						}
					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(134));
					}

				}, isShowCache);
	}
}
