/*
 * Requests discovery messages for a company from the HttpUrl service. The constructor serializes a
 * GetDiscoveryMsgRequest holding companyid and fixes the URL. mapperJson sends it through Netroid
 * and posts the parsed GetDiscoveryMsgResponse. It posts a FailedEvent with code 51 instead when
 * the parse yields null, parsing throws or the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetDiscoveryMsgRequest;
import com.ixneza.protocol.response.GetDiscoveryMsgResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetDiscoveryMsgDao extends BaseDao {

	private String TAG = "GetDiscoveryMsgDao";
	private GetDiscoveryMsgResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetDiscoveryMsgDao(Context context, String companyid) {
		super(context);
		try {
			GetDiscoveryMsgRequest request = new GetDiscoveryMsgRequest(
					companyid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_DISCOVERY_MSG;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// The raw body is logged before parsing, so it appears in the log even when
					// Gson then fails.
					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<GetDiscoveryMsgResponse>() {
							}.getType());
					// An empty body parses to null and is reported as code 51 rather than posted.
					if (response == null) {
						postEvent(new FailedEvent(51));
						return;
					}
					postEvent(response);

				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(51));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base error handling runs first, then code 51 is posted.
				super.onError(error);
				postEvent(new FailedEvent(51));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

}
