/*
 * Fetches circle people for a userid and an id, passing num and marktime, from helperURL plus the
 * path getcirclepeople. It posts the parsed CirclepeopleResponse, or FailedEvent(93), on the
 * default event bus. The constructor prepares the body and the URL, and mapperJson sends them each
 * time it is called.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.CirclepeopleRequest;
import com.ixneza.protocol.response.CirclepeopleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CirclepeopleDao extends BaseDao{
	private String TAG = "CirclepeopleDao";
	private CirclepeopleResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public CirclepeopleDao(Context context,String userid,String id,int num,String marktime){
		super(context);
		try {
			requestJson = gson.toJson(new CirclepeopleRequest(userid,id,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the other DAOs here, the path segment is a string literal rather than a
		// WebServiceUrl constant, so a change to this path must be made in this line.
		requestUrl = WebServiceUrl.helperURL+"getcirclepeople";
		L.i(TAG,requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					response = gson.fromJson(arg0,new TypeToken<CirclepeopleResponse>(){}.getType());
					L.d(TAG,arg0);
					if(response==null){
						postEvent(new FailedEvent(93));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(93));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(93));
			};
		},isUpdate);
	}
}
