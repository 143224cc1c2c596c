/*
 * Fetches the road show list for a user, given a count and a marktime value. The constructor
 * serializes these into a GetRoadShowListRequest and fixes the URL. mapperJson sends the request
 * and posts either the parsed GetRoadShowListResponse or FailedEvent(50).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetRoadShowListRequest;
import com.ixneza.network.protocol.response.GetRoadShowListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetRoadShowListDao extends BaseDao{
	private GetRoadShowListResponse response;
	private String TAG = "GetRoadShowListDao";
	private String requestJson = null;
	String requestUrl = null;
	public GetRoadShowListDao(Context context, String userid, int num, String marktime) {
		super(context);
		try {
			// If toJson throws, only the trace is printed, and the request later goes out with a
			// null body.
			requestJson = gson.toJson(new GetRoadShowListRequest(userid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_ROAD_SHOW_LIST;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							L.d(TAG, s);
							// The raw body goes to L.d before parsing, so it is handled even when
							// parsing throws.
							response = gson.fromJson(s,
									new TypeToken<GetRoadShowListResponse>() {
									}.getType());
							// Gson returns null for an empty reply, so that case and the two below
							// all post code 50.
							if (response == null) {
								postEvent(new FailedEvent(50));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(50));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
												postEvent(new FailedEvent(50));
					}

				},isUpdate);
	}
}
