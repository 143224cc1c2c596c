/*
 * Fetches version information from the server. The constructor builds a fixed JSON request body
 * and the target URL once, and mapperJson sends them and turns the outcome into a posted event. A
 * parsed VersionInfoGetResponse is posted on success; a null parse result, a parse exception or a
 * network error posts a FailedEvent with code 6 instead, so listeners must handle both event
 * types. The constructor fills requestJson and requestUrl, and mapperJson depends on both.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.VersionInfoGetRequest;
import com.ixneza.network.protocol.response.VersionInfoGetResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * @ClassName: VersionInfoGetDao
 */
public class VersionInfoGetDao extends BaseDao{
	private String TAG = "VersionInfoGetDao";
	private String requestJson = null;
	String requestUrl = null;
	private VersionInfoGetResponse response;


	public VersionInfoGetDao(Context context) {
		super(context);
		try {
			// Both arguments are fixed at zero, so every instance sends the same body. If
			// serialization throws, the error is only printed and requestJson stays null.
			VersionInfoGetRequest request = new VersionInfoGetRequest(0, 0);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.VERSION_INFO_GET;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isSync) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					// The outer-class prefix is required because the String parameter named
					// response shadows the field of the same name.
					VersionInfoGetDao.this.response = gson.fromJson(response,
							new TypeToken<VersionInfoGetResponse>() {
							}.getType());
					// Gson yields null for a null or empty body, so that case is reported as a
					// failure rather than posted as a response.
					if (VersionInfoGetDao.this.response == null) {
						postEvent(new FailedEvent(6));
						return;
					}
					postEvent(VersionInfoGetDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(6));
				}
			};

			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(6));
			}
		},isSync);
	}


}
