/*
 * Requests a page of live sessions for a user and posts the parsed list or a failure event. The
 * constructor serializes userid, num and marktime into requestJson. It appends the literal path
 * "getlivelist" to HttpUrl rather than a WebServiceUrl constant. mapperJson sends them through
 * Netroid with the caller's cache flag. Success posts a LiveListResponse, while a null parse, a
 * parse exception or onError posts FailedEvent(58).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.LiveListRequest;
import com.ixneza.protocol.response.LiveListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class LiveListDao extends BaseDao {
	private final String TAG = "LiveListDao";

	private LiveListResponse response;

	private String requestJson = null;

	private String requestUrl = null;

	public LiveListDao(Context context, String userid, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new LiveListRequest(userid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + "getlivelist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isShowCache) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<LiveListResponse>() {
											}.getType());
							if (response == null) {
								postEvent(new FailedEvent(58));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(58));
						}
					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(58));
					}
				}, isShowCache);
	}
}
