/*
 * Sends userid, num, marktime and type as JSON to the helper endpoint getointerviewlist, then
 * posts either the parsed GetointerviewlistResponse or FailedEvent(58). Construction fixes the
 * request body and URL. mapperJson then sends it through Netroid with isUpdate passed through
 * unchanged, and stores each parsed reply in the response field before posting it.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetointerviewlistRequest;
import com.ixneza.network.protocol.response.GetointerviewlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetointerviewlistDao extends BaseDao {
	private String TAG="GetointerviewlistDao";
	private GetointerviewlistResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetointerviewlistDao(Context context,String userid,int num,String marktime,int type) {
		super(context);
		try {
			// Argument order matters: the request takes (userid, num, marktime, type) in the same
			// order as this constructor, so swapping the two ints would go unnoticed by the
			// compiler.
			requestJson = gson.toJson(new GetointerviewlistRequest(userid, num, marktime, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getointerviewlist";
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					L.d(TAG, str);
					response = gson.fromJson(str,new TypeToken<GetointerviewlistResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(58));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(58));
				}
				
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(58));
			}
		},isUpdate);
	}

}
