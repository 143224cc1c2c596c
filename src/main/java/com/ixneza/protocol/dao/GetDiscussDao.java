/*
 * Pages through discussions for a user. userid, num and marktime are serialized into requestJson,
 * which mapperJson sends to the GET_DISCUSS endpoint. Success posts the parsed GetDiscussResponse.
 * A null parse, a parse exception or a network error posts a FailedEvent with code 18 instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetDiscussRequest;
import com.ixneza.protocol.response.GetDiscussResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetDiscussDao extends BaseDao {

	private String TAG = "GetDiscussDao";
	private GetDiscussResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetDiscussDao(Context context, String userid, int num,
			String marktime) {
		super(context);
		try {
			GetDiscussRequest request = new GetDiscussRequest(userid, num,
					marktime);
			// If serialization throws, requestJson remains null and is still what mapperJson
			// sends.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_DISCUSS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<GetDiscussResponse>() {
							}.getType());
					if (response == null) {
						postEvent(new FailedEvent(18));
						return;
					}
					postEvent(response);
					// Logging comes after postEvent, so an exception thrown here would reach the
					// catch and post code 18 after the response was already posted.
					L.i(GetDiscussDao.class, "response：" + response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(18));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(18));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

}
