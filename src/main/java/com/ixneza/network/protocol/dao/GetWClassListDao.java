/*
 * Fetches the WClass list for a user, given a count and a marktime value. The constructor
 * serializes these into a GetWClassListRequest and sets the URL, and mapperJson sends it through
 * Netroid. It posts the parsed GetWClassListResponse on success, and FailedEvent(49) on a null
 * parse, a parse exception or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetWClassListRequest;
import com.ixneza.network.protocol.response.GetWClassListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetWClassListDao extends BaseDao{
	private GetWClassListResponse response;
	private String TAG = "GetWClassListDao";
	private String requestJson = null;
	String requestUrl = null;
	public GetWClassListDao(Context context, String userid, int num, String marktime) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson remains null.
			requestJson = gson.toJson(new GetWClassListRequest(userid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_WCLASS_LIST;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							// Parsing comes before the raw body reaches L.d, so a reply that
							// throws skips that call.
							response = gson.fromJson(s,
									new TypeToken<GetWClassListResponse>() {
									}.getType());
							L.d(TAG, s);
							// All three failure paths report the same code, 49.
							if (response == null) {
								postEvent(new FailedEvent(49));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
								postEvent(new FailedEvent(49));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
			 					postEvent(new FailedEvent(49));
					}

				},isUpdate);
	}
}
