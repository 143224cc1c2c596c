/*
 * Asks the server for version information. The request body is a fixed VersionInfoGetRequest(0,
 * 0), so every instance sends identical JSON to HttpUrl plus VERSION_INFO_GET. mapperJson posts
 * the parsed VersionInfoGetResponse, or FailedEvent(6) when the body parses to null, parsing
 * throws, or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.VersionInfoGetRequest;
import com.ixneza.protocol.response.VersionInfoGetResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class VersionInfoGetDao extends BaseDao {
	private String TAG = "VersionInfoGetDao";
	private String requestJson = null;
	String requestUrl = null;
	private VersionInfoGetResponse response;

	/**
	 * The parameter named content is a Context and is handed straight to BaseDao.
	 */
	public VersionInfoGetDao(Context content) {
		super(content);
		try {
			requestJson = gson.toJson(new VersionInfoGetRequest(0, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.VERSION_INFO_GET;
		L.i(TAG,requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG,result);
					response = gson.fromJson(result, new TypeToken<VersionInfoGetResponse>() {}.getType());
					// Gson gives null for an empty body, which is reported with the same code as a
					// parse error.
					if (response == null) {
						postEvent(new FailedEvent(6));
						return;
					}

					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(6));

				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(6));
			}
		}, isUpdate);
	}

}
