/*
 * Sends a user id, an id and an integer type to the helper service's handlecircles endpoint and
 * reports the outcome as an event. The constructor serializes these values into requestJson once
 * and fixes requestUrl. mapperJson must be called afterwards to send the request, and each call
 * resends the same body. Results reach callers only through postEvent: either the parsed
 * HandleCircleResponse or FailedEvent(96) when anything fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.HandleCircleRequest;
import com.ixneza.network.protocol.response.HandleCircleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**企业圈请求
 */
public class HandleCircleDao extends BaseDao {
	private HandleCircleResponse response;
	private String TAG = "HandleCircleDao";
	private String requestJson = null;
	String requestUrl = null;

	public HandleCircleDao(Context context, String userid, String id, int type) {
		super(context);

		try {
			// If serialization throws, the stack trace is printed and requestJson stays null, and
			// the constructor still completes.
			requestJson = gson.toJson(new HandleCircleRequest(userid, id,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.requestUrl = WebServiceUrl.helperURL + "handlecircles";
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					public void onSuccess(String json) {
						try {
							
							response = gson.fromJson(
									json,
									new TypeToken<HandleCircleResponse>() {
									}.getType());

							L.d(TAG, json);
							// Gson returns null for a null or empty body instead of throwing, so
							// that case gets the same FailedEvent(96).
							if (response == null) {
								postEvent(new FailedEvent(96));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(96));	
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(96));
					}

				}, isUpdate);
	}
}
