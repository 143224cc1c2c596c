/*
 * Sends one id to the main service's GETLIVEURL endpoint and publishes the reply as an event. Only
 * the id is serialized, once, in the constructor. mapperJson sends it and posts LiveUrlResponse on
 * success or FailedEvent(59) otherwise.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.LiveUrlRequest;
import com.ixneza.network.protocol.response.LiveUrlResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class LiveUrlDao extends BaseDao {
	/**
	 * This field is overwritten on each success; callers get the object through the posted event,
	 * not through this field.
	 */
	private LiveUrlResponse response;
	private final String TAG = "LiveUrlDao";	
	private String requestJson = null;
	private String requestUrl= null;

	public LiveUrlDao(Context context,String id) {
		super(context);
		
		try {
			requestJson = gson.toJson(new LiveUrlRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.GETLIVEURL;
		L.i(TAG, requestUrl);
		
	}
	
	public void mapperJson(boolean isUpdate){		
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							
							response = gson.fromJson(json, new TypeToken<LiveUrlResponse>() {
							}.getType());

							// A null from Gson, as for an empty body, is treated as a failure
							// rather than posted as a response.
							if (response == null) {
								postEvent(new FailedEvent(59));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(59));							
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(59));
					}

				}, isUpdate);
	}
	
}
