/*
 * Requests a login token for a phone number from the helperURL base. It posts the parsed
 * GetLogintokenResponse, or FailedEvent(156) for an empty reply, a parse exception or a network
 * error. The body is built once in the constructor and logged before each send.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetLogintokenResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetlogintokenDao extends BaseDao{
	
	private String TAG = GetlogintokenDao.class.getSimpleName();
	private GetLogintokenResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetlogintokenDao(Context context, String phonenum) {
		super(context);
		try {
			// If serialization throws, requestJson stays null, and that null is both logged and
			// sent by mapperJson.
			requestJson = gson.toJson(new GetLogintokenRequest(phonenum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_LOGIN_TOKEN;
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
					public void onSuccess(String response) {
						try {
							GetlogintokenDao.this.response = gson.fromJson(response,new TypeToken<GetLogintokenResponse>(){}
									.getType());

							// Gson yields null for an empty body, so this check turns an empty
							// reply into failure 156.
							if (GetlogintokenDao.this.response == null) {
								postEvent(new FailedEvent(156));
								return;
							}
							postEvent(GetlogintokenDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(156));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(156));
					}
				},isUpdate);
	}

	/**
	 * Unlike the BaseRequest-derived bodies, this one carries only the phonenum key.
	 */
	public class GetLogintokenRequest {
		private String phonenum;

		public GetLogintokenRequest(String phonenum) {
			this.phonenum = phonenum;
		}
	}
}
