/*
 * Fetches simple info for one user id and reports the outcome as an event. The constructor
 * serializes a GetUserSimpleInfoRequest and sets the URL. mapperJson sends the body and posts the
 * parsed GetUserSimpleInfoResponse, or FailedEvent(76). The parsed value also stays in a field
 * that getResponse exposes.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetUserSimpleInfoRequest;
import com.ixneza.network.protocol.response.GetUserSimpleInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetUserSimpleInfoDao extends BaseDao {
	private GetUserSimpleInfoResponse response;
	private String TAG = "GetUserSimpleInfoDao";

	private String requestJson = null;
	private String requestUrl = null;

	public GetUserSimpleInfoDao(Context context, String userid) {
		super(context);
		try {
			// A serialization exception is only printed, and requestJson stays null.
			requestJson = gson
					.toJson(new GetUserSimpleInfoRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.GETUSERSIMPLEINFO;
		L.i(TAG, requestUrl);
	}

	/**
	 * Returns whatever onSuccess last assigned: null before any reply, or null after a reply that
	 * parsed to null. If fromJson throws, the earlier value is kept.
	 */
	public GetUserSimpleInfoResponse getResponse() {
		return response;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							response = gson.fromJson(s,
									new TypeToken<GetUserSimpleInfoResponse>() {
									}.getType());
							L.d(TAG, s);
							// The null case shares code 76 with the catch block and onError.
							if (response == null) {
								postEvent(new FailedEvent(76));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(76));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(76));
					}

				}, isUpdate);
	}
}
