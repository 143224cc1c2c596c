/*
 * Sends a user id and an id to the main service's PPRESULT endpoint and publishes the reply as an
 * event. The body is serialized once at construction. Each mapperJson call resends it and posts
 * either PpresultResponse or FailedEvent(22).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.PpresultRequest;
import com.ixneza.network.protocol.response.PpresultResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class PpresultDao extends BaseDao {
	private PpresultResponse response;
	private String TAG = "PpresultDao";
	private String requestJson = null;
	String requestUrl = null;

	public PpresultDao(Context context, String userid, String id) {
		super(context);

		try {
			requestJson = gson.toJson(new PpresultRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is not logged here, unlike the response body, which onSuccess logs before
		// parsing.
		this.requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.PPRESULT;

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							
							response = gson.fromJson(json, new TypeToken<PpresultResponse>() {
							}.getType());

							// A null from Gson means there is no usable body. That case and any
							// thrown exception, including one from postEvent(response), end in
							// FailedEvent(22).
							if (response == null) {
								postEvent(new FailedEvent(22));
								return;
							}
							postEvent(response);
							
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(22));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						
						postEvent(new FailedEvent(22));
					}

				}, isUpdate);
	}

}
