/*
 * Requests the LiveUrlResponse for a single live id and posts the result. The constructor
 * serializes the id into requestJson through LiveUrlRequest and joins HttpUrl with GETLIVEURL.
 * mapperJson sends the request via Netroid, and the listener turns the reply into a
 * LiveUrlResponse event. A null parse result, a parsing exception and a network error each post
 * FailedEvent(59), so subscribers see the same code for every failure.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.LiveUrlRequest;
import com.ixneza.network.protocol.response.LiveUrlResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class LiveUrlDao extends BaseDao {
	private final String TAG = "LiveUrlDao";

	private LiveUrlResponse response;

	private String requestJson = null;

	private String requestUrl = null;

	public LiveUrlDao(Context context, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new LiveUrlRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETLIVEURL;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isShowCache) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<LiveUrlResponse>() {
									}.getType());
							// Checking for null before posting means subscribers never receive a
							// null response object.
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
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(59));
					}
				}, isShowCache);
	}
}
