/*
 * Sends a request built from a user id and an item id to WebServiceUrl.HttpUrl plus SHOW_DELETEPV
 * and reports the outcome as an event. The constructor prepares the JSON body and URL once. Each
 * mapperJson call sends them and, in the callback, posts either the parsed DeletepvResponse or
 * FailedEvent code 54.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeletepvRequest;
import com.ixneza.protocol.response.DeletepvResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class DeletepvDao extends BaseDao {
	private String TAG = "DeletepvDao";
	private DeletepvResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeletepvDao(Context context, String userid, String id) {
		super(context);
		try {
			DeletepvRequest requestBean = new DeletepvRequest(userid, id);
			// A serialization failure is only printed, leaving requestJson null.
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_DELETEPV;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// The raw body is logged before parsing, so it shows up in the log
							// even when parsing then fails.
							L.i(TAG, result);
							response = gson
									.fromJson(result,
											new TypeToken<DeletepvResponse>() {
											}.getType());
							// Null comes from an empty body; it is reported with code 54, like a
							// malformed reply or a network error.
							if (response == null) {
								postEvent(new FailedEvent(54));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(54));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(54));
					}
				}, isUpdate);
	}
}
