/*
 * Fetches data for GET_PUPAD without any request parameters. The constructor only sets the body
 * and URL, and mapperJson sends the request. It posts a parsed GetPupadResponse, or
 * FailedEvent(15) on a null parse, a parse exception or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetPupadResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetPupadDao extends BaseDao {

	private GetPupadResponse response;
	private String TAG = "GetPupadDao";
	private String requestJson = null;
	String requestUrl = null;

	public GetPupadDao(Context context) {
		super(context);
		// No request object is built here, so unlike the other DAOs this constructor has no
		// serialization step that could fail.
		requestJson = "";
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_PUPAD;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							L.d(TAG, s);
							response = gson.fromJson(s,
									new TypeToken<GetPupadResponse>() {
									}.getType());
							// Gson gives null for an empty reply, and that case is reported with
							// the same code as a network error.
							if (response == null) {
								postEvent(new FailedEvent(15));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(15));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(15));
					}

				}, isUpdate);
	}
}
