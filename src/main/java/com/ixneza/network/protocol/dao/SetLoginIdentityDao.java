/*
 * Sets the identity a user logs in with, sending a user id and an integer identity to the helper
 * service. The constructor serializes the request, builds the URL and logs both. mapperJson then
 * sends them through Netroid. The callback posts the parsed SetLoginIdentityResponse, or
 * FailedEvent(14) on a null parse, a parse exception or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SetLoginIdentityResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetLoginIdentityDao extends BaseDao{
	
	private String TAG = SetLoginIdentityDao.class.getSimpleName();

	private SetLoginIdentityResponse response;
	private String requestJson = null;

	String requestUrl = null;

	public SetLoginIdentityDao(Context context, String userid, int identity) {
		super(context);

		try {
			// If Gson throws, requestJson stays null, and the log call below then receives null.
			requestJson = gson.toJson(new SetLoginIdentityRequest(userid, identity));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SET_USER_IDENTITY;
		L.d(TAG, requestUrl);
		// The request body is logged at debug level along with the URL.
		L.d(TAG, requestJson);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {

				try {
					L.d(TAG, json);

					response = gson.fromJson(json, new TypeToken<SetLoginIdentityResponse>() {
					}.getType());

					// An empty body parses to null and is reported with code 14, the same code as
					// a thrown exception.
					if(response == null){
						postEvent(new FailedEvent(14));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(14));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(14));
			}
		}, isUpdate);
	}

	/**
	 * The constructor's identity argument is sent under the JSON key loginidentity, the field name
	 * Gson uses.
	 */
	public class SetLoginIdentityRequest {

		private String userid;
		private int loginidentity;

		public SetLoginIdentityRequest(String userid, int loginidentity) {
			this.userid = userid;
			this.loginidentity = loginidentity;
		}


	}
}
