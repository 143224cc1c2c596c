/*
 * Fetches the complete profile for one id from the HttpUrl base. It posts the parsed
 * GetUserAllInfoResponse, or FailedEvent(45) for an empty reply, a parse exception or a network
 * error. The body comes from the shared GetUserAllInfoRequest class rather than from a nested
 * type.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetUserAllInfoRequest;
import com.ixneza.network.protocol.response.GetUserAllInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetUserAllInfoDao extends BaseDao {
	private String TAG = "GetUserAllInfoDao";
	private GetUserAllInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetUserAllInfoDao(Context context, String id) {
		super(context);
		try {
			// A serialization failure is only printed and leaves requestJson null for the later
			// send.
			requestJson = gson.toJson(new GetUserAllInfoRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_USER_ALL_INFO;
	}

	public void mapperJson(boolean isUpdate) {
		
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			public void onSuccess(String response) {
				try {

					GetUserAllInfoDao.this.response = gson.fromJson(response, new TypeToken<GetUserAllInfoResponse>(){}
							.getType());
					// The body is logged after parsing, so a reply that fails to parse is never
					// logged here.
					L.d(TAG, response);
					if (GetUserAllInfoDao.this.response == null) {
						postEvent( new FailedEvent(45));
						return;
					}
					postEvent(GetUserAllInfoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(45));
				}
			}
			
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(45));
					}
				},isUpdate);
	}
}
