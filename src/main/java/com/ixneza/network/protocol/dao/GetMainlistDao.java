/*
 * Sends a request built from a caller-supplied map to the getmainlist endpoint and publishes the
 * result as an event. The constructor wraps the map in a GetMainlistRequest, serializes it and
 * fixes the URL. mapperJson then sends that body and parses the reply into a GetMainlistResponse.
 * A successful reply is stamped with the type field before it is posted. Each failure path posts
 * FailedEvent 77 carrying the same type, so subscribers can match successes and failures by that
 * value.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetMainlistRequest;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class GetMainlistDao extends BaseDao {
	private static String TAG = "GetMainlistDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetMainlistResponse response;
	/**
	 * No method in this class changes it from 0, so both the stamped response and the failure
	 * events carry 0.
	 */
	int type = 0;

	public GetMainlistDao(Context context, HashMap<String, Object> data) {
		super(context);

		try {
			requestJson = gson.toJson(new GetMainlistRequest(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getmainlist";
		type = type;

		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {

							L.d(TAG, response);
							GetMainlistDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetMainlistResponse>() {

									}.getType());
							if (GetMainlistDao.this.response == null) {
								postEvent(new FailedEvent(77, type));
								return;
							}
							// The type is set before posting, so a subscriber already sees it when
							// the event arrives.
							GetMainlistDao.this.response.setType(type);
							postEvent(GetMainlistDao.this.response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(77, type));
						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(77, type));
					}
				}, isUpdate);
	}
}
