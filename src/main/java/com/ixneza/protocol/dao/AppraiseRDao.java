/*
 * Sends a rated appraisal with user id, aid, mid, content and a star count, and publishes the
 * reply as an event. The constructor serializes an AppraiseRRequest and builds the URL from
 * HttpUrl and APPRAISE_REQUEST. mapperJson sends it and posts the parsed AppraiseRResponse, or
 * FailedEvent(42) for an empty or unparsable reply or a request error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.AppraiseRRequest;
import com.ixneza.protocol.response.AppraiseRResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AppraiseRDao extends BaseDao {
	private String TAG = "AppraiseRDao";
	private String requestJson = null;
	private String requestUrl = null;
	private AppraiseRResponse response;

	/**
	 * starnum is passed on without any range check here.
	 */
	public AppraiseRDao(Context context, String userid, String aid,
			String mid, String content, int starnum) {
		super(context);
		try {
			requestJson = gson.toJson(new AppraiseRRequest(userid, aid,
					mid, content, starnum));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.APPRAISE_REQUEST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							response = gson
									.fromJson(json,
											new TypeToken<AppraiseRResponse>() {
											}.getType());
							L.d(TAG, json);
							// A null parse result and an exception share FailedEvent(42) with
							// transport errors, so handlers can't tell these causes apart from the
							// event alone.
							if (response == null) {
								postEvent(new FailedEvent(42));
								return;
							}
							postEvent(response);
						} catch (Exception ex) {
							ex.printStackTrace();
							postEvent(new FailedEvent(42));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(42));
					}
				}, isUpdate);
	}
}
