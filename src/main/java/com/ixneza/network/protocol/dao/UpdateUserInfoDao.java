/*
 * Posts a user's name, sex, age, position and telephone by serializing an UpdateUserInfoRequest
 * and sending it to HttpUrl + UPDATE_USER_INFO via Netroid. The listener hands postEvent either
 * the parsed UpdateUserInfoResponse or FailedEvent(28). The failure event covers a null parse, an
 * exception while parsing, or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.UpdateUserInfoRequest;
import com.ixneza.network.protocol.response.UpdateUserInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class UpdateUserInfoDao extends BaseDao {

	private UpdateUserInfoResponse response;
	private String TAG = "UpdateUserInfoDao";
	private String requestJson = null;
	String requestUrl = null;

	public UpdateUserInfoDao(Context context, String userid, String name,
			int sex, int age, String position, String telephone) {
		super(context);
		try {
			requestJson = gson.toJson(new UpdateUserInfoRequest(userid,
					name, sex, age, position, telephone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.UPDATE_USER_INFO;
	}

	public void mapperJson(boolean isUpdate) {
		// Asynchronous: this call returns before the reply, and isUpdate is passed through
		// untouched.
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							// The response field is overwritten on each reply, so it holds only
							// the latest one.
							response = gson.fromJson(arg0,
									new TypeToken<UpdateUserInfoResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(28));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(28));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(28));
					}

				}, isUpdate);
	}
}
