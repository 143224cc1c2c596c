/*
 * Loads the jobs published for a user, optionally filtered by a status, and can refresh the shared
 * job list. The constructor serializes userid and status, remembers the userid in aid, and targets
 * GET_PUBLISH_JOBS on the HttpUrl base. In the callback, the parsed GetPublishJobsResponse is
 * posted in every success case. Before that, its list replaces XtManager's job list only under the
 * condition checked below. A null parse, an exception or a network error post FailedEvent 30
 * instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetPublishJobsRequest;
import com.ixneza.network.protocol.response.GetPublishJobsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 企业发布的职位
 */
public class GetPublishJobsDao extends BaseDao {

	private String TAG = "GetPublishJobsDao";
	private GetPublishJobsResponse response;
	private String requestJson = null;
	String requestUrl = null;
	private String aid;

	public GetPublishJobsDao(Context context, String userid, String status) {
		super(context);
		try {
			requestJson = gson
					.toJson(new GetPublishJobsRequest(userid, status));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keeps the requested user id so the callback can compare it with the current XtManager
		// user.
		aid = userid;
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.GET_PUBLISH_JOBS;

		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetPublishJobsDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetPublishJobsResponse>() {

									}.getType());
							if (GetPublishJobsDao.this.response == null) {
								postEvent(new FailedEvent(30));
								return;
							}
							// The shared job list is replaced only when the request was for the
							// current user and the reply's statusparam is empty. TextUtils.isEmpty
							// treats null and "" alike. A reply with a non-empty statusparam, or
							// jobs for another user, is posted without changing the cache. If
							// getUserid returns null, the equals call throws and the catch posts
							// FailedEvent 30.
							if (XtManager.getInstance().getUserid()
									.equals(aid)
									&& TextUtils
											.isEmpty(GetPublishJobsDao.this.response
													.getStatusparam())) {
								XtManager.getInstance().setJobList(
										GetPublishJobsDao.this.response
												.getList());
							}
							postEvent(GetPublishJobsDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(30));
						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(30));
					}
				}, isUpdate);
	}
}
