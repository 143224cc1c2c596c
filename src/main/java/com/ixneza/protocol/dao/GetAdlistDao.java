/*
 * Requests the ad banner list from HttpUrl plus GET_ADLIST and publishes the parsed
 * GetAdlistResponse. The request body holds nothing beyond what BaseRequest contributes.
 * Construction fixes the body and URL, and mapperJson sends them. A parse exception, a null result
 * or a network error each post FailedEvent code 14.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetAdlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取广告栏消息
 */
public class GetAdlistDao extends BaseDao{

	private String TAG = GetAdlistDao.class.getSimpleName();
	private GetAdlistResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetAdlistDao(Context context) {
		super(context);

		try {
			// The request declares no fields of its own, so the JSON is whatever gson produces for
			// its BaseRequest part.
			requestJson = gson.toJson(new GetAdlistRequest());
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ADLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							response = gson.fromJson(
									json,new TypeToken<GetAdlistResponse>(){}.getType());
							// Logged at info level after parsing, so only bodies that parse
							// without throwing reach the log.
							L.i(TAG, json);
							if (response == null) {
								postEvent(new FailedEvent(14));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(14));
						}
					}

					@Override	
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(14));
					}
				}, addTokenHeader);
	}

	public class GetAdlistRequest extends BaseRequest {

	}
}
