/*
 * Sends userid, num and marktime to the main service's getlivelist endpoint and reports the reply
 * as an event. These values are serialized once in the constructor, and every mapperJson call
 * resends that same body, so different arguments need a new LiveListDao. Success posts
 * LiveListResponse and failure posts FailedEvent(58).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.LiveListRequest;
import com.ixneza.network.protocol.response.LiveListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class LiveListDao extends BaseDao {
	private LiveListResponse response;
	private final String TAG = "LiveListDao";
	private String requestJson = null;
	private String requestUrl = null;

	public LiveListDao(Context context, String userid, int num, String marktime) {
		super(context);

		try {
			requestJson = gson.toJson(new LiveListRequest(userid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.requestUrl = WebServiceUrl.HttpUrl + "getlivelist";
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							
							// The TypeToken resolves to the plain LiveListResponse class, since
							// that type has no generic parameters.
							response = gson.fromJson(json, new TypeToken<LiveListResponse>() {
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
					public void onError(NetroidError error) {
						// super.onError runs first, and then the failure is published as
						// FailedEvent(58).
						super.onError(error);
						postEvent(new FailedEvent(58));
					}

				}, isUpdate);
	}

}
