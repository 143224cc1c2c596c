/*
 * Sends an image and a side value, with an API key, as plain request parameters to a fixed ID-card
 * recognition URL. Unlike the JSON bodies elsewhere, the parameters go through
 * Netroid.sendStringRequest. The constructor fills the parameter map and logs it without the key.
 * mapperJson parses the reply into a JUHERequestIdCardResponse and posts it. An empty reply, a
 * parse error or a network error each post a FailedEvent with code 190.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.JUHERequestIdCardResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;
import java.util.Map;

public class JUHERequestIdCardDao extends BaseDao {

	private String TAG = JUHERequestIdCardDao.class.getSimpleName();
	private String requestUrl = null;
	private Map requestJson = new HashMap();
	private JUHERequestIdCardResponse response;

	public JUHERequestIdCardDao(Context context, String key,
			String image, String side) {
		super(context);
		requestJson.put("key", key);
		requestJson.put("image", image);
		requestJson.put("side", side);
		// This local Gson shadows the inherited gson only inside the constructor; mapperJson
		// parses with the inherited one.
		Gson gson = new Gson();
		// the API key is left out of the log
		Map logJson = new HashMap(requestJson);
		// The key is removed from the copy, not from requestJson, so it is still sent with the
		// parameters.
		logJson.remove("key");
		String jsonStr = gson.toJson(logJson);

		L.i(TAG, jsonStr);
		// The URL is used as given, with no base prefix added, unlike the other requests in this
		// package.
		requestUrl = WebServiceUrl.JUHE_REQUEST_IDCARD;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					JUHERequestIdCardDao.this.response = gson.fromJson(
							response,
							new com.google.gson.reflect.TypeToken<JUHERequestIdCardResponse>() {
							}.getType());
					// An empty reply parses to null and is reported with the same code, 190, as a
					// thrown exception.
					if (JUHERequestIdCardDao.this.response == null) {
						postEvent(new FailedEvent(190));
						return;
					}
					postEvent(JUHERequestIdCardDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
                    postEvent(new FailedEvent(190));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(190));
			}
		}, isUpdate);
	}
}
