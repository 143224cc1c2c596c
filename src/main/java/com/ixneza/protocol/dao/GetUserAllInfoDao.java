/*
 * Requests the full info record for one id from the HttpUrl base. The constructor serializes the
 * request and builds the URL, without logging it. mapperJson sends them and posts either the
 * parsed GetUserAllInfoResponse or FailedEvent(45). The failure event covers a null parse, a parse
 * exception and a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetUserAllInfoRequest;
import com.ixneza.network.protocol.response.GetUserAllInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetUserAllInfoDao extends BaseDao {
	private String TAG = GetUserAllInfoDao.class.getSimpleName();
	private GetUserAllInfoResponse response;

	 private String requestJson = null;
	 String requestUrl = null;

	public GetUserAllInfoDao(Context context, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new GetUserAllInfoRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_USER_ALL_INFO;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {

							// Parsing happens before logging, so if fromJson throws, the raw reply
							// is never logged.
							response = gson.fromJson(arg0,
									new TypeToken<GetUserAllInfoResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (null == response) {
								postEvent(new FailedEvent(45));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(45));
						}

					}

					@Override
					public void onError(NetroidError error) {
						// Network errors reach this method rather than onSuccess, so the catch
						// block above never sees them.
						super.onError(error);
						postEvent(new FailedEvent(45));
					}
				}, isUpdate);
	}
}
