/*
 * Updates a user's profile. The constructor serialises six explicit values into an
 * UpdateUserInfoRequest and sets the target to HttpUrl plus UPDATE_USER_INFO. mapperJson sends it
 * and posts either the parsed UpdateUserInfoResponse or FailedEvent(28), the latter for a null
 * parse, a parsing exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.UpdateUserInfoRequest;
import com.ixneza.protocol.response.UpdateUserInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class UpdateUserInfoDao extends BaseDao {

	private String TAG = "UpdateUserInfoDao";
	private String requestJson = null;
	String requestUrl = null;
	private UpdateUserInfoResponse response;

	public UpdateUserInfoDao(Context context, String userid,String name, int sex,int age,String position,String telephone) {
		super(context);


		try {
			// On a serialisation exception the trace is printed and requestJson keeps its null
			// initial value.
			requestJson = gson.toJson(new UpdateUserInfoRequest(userid, name, sex, age, position, telephone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.UPDATE_USER_INFO;

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG,result);
					response = gson.fromJson(result, new TypeToken<UpdateUserInfoResponse>() {}.getType());


					// An empty body yields null rather than an exception, so it is checked
					// separately from the catch below.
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
