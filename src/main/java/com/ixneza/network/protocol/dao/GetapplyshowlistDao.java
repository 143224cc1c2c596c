/*
 * Builds a JSON request body from a key-value map and a fixed endpoint URL when constructed.
 * mapperJson then sends that body through Netroid and turns the reply into one posted event. On
 * success the event is the parsed GetShowListResponse; a network error, a null parse or a parse
 * exception each post FailedEvent(74). Construct first, then call mapperJson, since the body and
 * URL are fixed once built.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetapplyshowlistRequest;
import com.ixneza.network.protocol.response.GetShowListResponse;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class GetapplyshowlistDao extends BaseDao {
	private GetShowListResponse response;
	private String requestJson;
	private String requestUrl;
	public GetapplyshowlistDao(Context context, HashMap<String, Object> msg) {
		super(context);
		try {
			// If building or serializing the request throws, the trace is printed and requestJson
			// stays null, yet the URL below is still set.
			requestJson=gson.toJson(new GetapplyshowlistRequest(msg));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl+WebServiceUrl.GET_APPPLYSHOWLIST;
	}
	public void mapperJson(Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					response = gson.fromJson(str,new TypeToken<GetShowListResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(74));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(74));
				}
				
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(74));
			}
		},isUpdate);
	}
}
