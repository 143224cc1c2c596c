/*
 * Asks the token endpoint under HttpUrl for a token for a phone number and request type, and posts
 * the parsed GetTokenResponse. Unlike the other failure paths here, this one uses two codes. An
 * empty or unparsable reply posts FailedEvent(162), while a network error posts FailedEvent(5).
 * The body is built once in the constructor and resent on each mapperJson call.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetTokenResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetTokenDao extends BaseDao {
	private String TAG = "GetTokenDao";
	private GetTokenResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetTokenDao(Context context, String phonenum, int type) {
		super(context);
		try {
			requestJson = gson.toJson(new GetTokenRequest(phonenum, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_TOKEN;
		L.i(TAG, requestUrl);
	}

	public void mapperJson( boolean isUpdate) {
		
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
					public void onSuccess(String response) {

						try {
							// Any parse exception lands in the catch below and is reported with
							// 162, not 5.
							GetTokenDao.this.response = gson.fromJson(response, new TypeToken<GetTokenResponse>(){}.getType());

							if (GetTokenDao.this.response == null) {
								postEvent(new FailedEvent(162));
								return;
							}
							postEvent(GetTokenDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent( new FailedEvent(162));
						}
					}
					public void onError(NetroidError error) {
						super.onError(error);
						// A transport failure gets its own code here, so listeners can tell it
						// from a bad reply body.
						postEvent(new FailedEvent(5));
					}
				},isUpdate);
	}

	/**
	 * Extending BaseRequest means Gson also writes any fields BaseRequest declares, alongside type
	 * and phonenum.
	 */
	public class GetTokenRequest extends BaseRequest {
		private int type;
		private String phonenum;

		public GetTokenRequest(String phonenum, int type) {
			this.type = type;
			this.phonenum = phonenum;
		}
	}
}
