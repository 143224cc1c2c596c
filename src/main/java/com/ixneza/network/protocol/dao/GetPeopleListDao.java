/*
 * Fetches the people list for a phone number. The constructor serializes a GetPeopleListRequest
 * and sets the URL, and mapperJson sends that body through Netroid. On success it posts the parsed
 * GetPeopleListResponse; otherwise it posts FailedEvent(7).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetPeopleListRequest;
import com.ixneza.network.protocol.response.GetPeopleListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetPeopleListDao extends BaseDao {

	private GetPeopleListResponse response;
	private String TAG = "GetPeopleListDao";
	private String requestJson = null;
	String requestUrl = null;

	public GetPeopleListDao(Context context, String phonenum) {
		super(context);
		try {
			// A failed serialization is printed and otherwise ignored, so requestJson can remain
			// null.
			requestJson = gson.toJson(new GetPeopleListRequest(phonenum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_PEOPLE_LIST;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							L.d(TAG, s);
							response = gson.fromJson(s,
									new TypeToken<GetPeopleListResponse>() {
									}.getType());
							// This reuses the same code, 7, as the catch block and onError, so
							// every failure path looks the same to a listener.
							if (response == null) {
								postEvent(new FailedEvent(7));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(7));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						 postEvent(new FailedEvent(7));
					}

				}, isUpdate);
	}
}
