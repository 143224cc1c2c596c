/*
 * Requests a list from the getRcircles endpoint for a user, a city, a count and a marktime value.
 * The constructor serializes these into a GetRecircleRequest body, and mapperJson sends it. It
 * posts the parsed GetRecircleResponse, or FailedEvent(91) on any failure.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetRecircleRequest;
import com.ixneza.network.protocol.response.GetRecircleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetRecircleDao extends BaseDao{
	private GetRecircleResponse response;
	private String TAG = "GetRecircleDao";
	private String requestJson = null;
	String requestUrl = null;
	public GetRecircleDao(Context context, String userid, String city, int num, String marktime) {
		super(context);
		try {
			// If this throws, the trace is printed and requestJson stays null, but the URL below
			// is still set.
			requestJson = gson.toJson(new GetRecircleRequest(userid,city,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getRcircles";
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							// Parsing runs before the raw body goes to L.d, so a reply that throws
							// here never reaches that call.
							response = gson.fromJson(s,
									new TypeToken<GetRecircleResponse>() {
									}.getType());
							L.d(TAG, s);
							// Null, thrown and network failures all share code 91.
							if (response == null) {
								postEvent(new FailedEvent(91));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
								postEvent(new FailedEvent(91));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
			 					postEvent(new FailedEvent(91));
					}

				},isUpdate);
	}
}
