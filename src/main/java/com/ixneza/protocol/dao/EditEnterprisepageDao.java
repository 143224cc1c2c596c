/*
 * Sends a key-value map, wrapped in EditEnterprisepageRequest, to the editenterprisepage endpoint
 * under helperURL and reports the reply as an event. The body and URL are built once in the
 * constructor. Each mapperJson call sends them and posts either the parsed
 * EditEnterprisepageResponse or FailedEvent code 117.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.EditEnterprisepageRequest;
import com.ixneza.protocol.response.EditEnterprisepageResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class EditEnterprisepageDao extends BaseDao {

	private String TAG = "EditEnterprisepageDao";
	private EditEnterprisepageResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditEnterprisepageDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			EditEnterprisepageRequest requestBean = new EditEnterprisepageRequest(
					map);
			// A serialization exception is printed and swallowed, leaving requestJson null.
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "editenterprisepage";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<EditEnterprisepageResponse>() {
									}.getType());
							// Empty replies parse to null; they share code 117 with malformed
							// replies and network errors.
							if (response == null) {
								postEvent(new FailedEvent(117));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(117));
						}

					}

					@Override
					public void onError(NetroidError error) {
						// The inherited error handling runs before the failure event is posted.
						super.onError(error);
						postEvent(new FailedEvent(117));
					}
				}, isUpdate);
	}
}
