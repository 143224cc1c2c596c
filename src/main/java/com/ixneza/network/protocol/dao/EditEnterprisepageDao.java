/*
 * Posts a map of enterprise page edits to the "editenterprisepage" endpoint and reports the
 * outcome as an event. The constructor wraps params in an EditEnterprisepageRequest, serializes it
 * into requestJson and builds requestUrl. mapperJson sends that body through Netroid and posts
 * either the parsed EditEnterprisepageResponse or FailedEvent(117).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.EditEnterprisepageRequest;
import com.ixneza.network.protocol.response.EditEnterprisepageResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class EditEnterprisepageDao extends BaseDao {
	private String TAG = "EditEnterprisepageDao";
	private String requestJson = null;
	private EditEnterprisepageResponse response;
	String requestUrl = null;

	@SuppressWarnings("unused")
	public EditEnterprisepageDao(Context context, HashMap<String, Object> params) {
		super(context);
		try {
			// How the map turns into JSON depends on EditEnterprisepageRequest. Any exception here
			// is only printed and leaves requestJson null.
			requestJson = gson.toJson(new EditEnterprisepageRequest(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "editenterprisepage";
		L.i(TAG, requestUrl);
	}

	@SuppressWarnings("unused")
	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {

							L.d(TAG, json);
							response = gson
									.fromJson(
											json,
											new TypeToken<EditEnterprisepageResponse>() {
											}.getType());

							// Reached when the body parses to nothing. Malformed JSON lands in the
							// catch below instead, and both cases post the same code.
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
						// The inherited error handling runs first, and only then do listeners get
						// the failure event.
						super.onError(error);
						postEvent(new FailedEvent(117));
					}

				}, isUpdate);
	}

}
