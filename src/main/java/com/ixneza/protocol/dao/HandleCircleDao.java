/*
 * Sends a user id, a target id and an integer type to the handlecircles endpoint under helperURL.
 * The request body comes from HandleCircleRequest. mapperJson sends the request through Netroid
 * and posts either the parsed HandleCircleResponse or FailedEvent(96). Failure code 96 covers a
 * null parse, an exception while parsing and a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.HandleCircleRequest;
import com.ixneza.protocol.response.HandleCircleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class HandleCircleDao extends BaseDao {
	private String TAG = "HandleCircleDao";
	private HandleCircleResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public HandleCircleDao(Context context, String userid, String id,int type) {
		super(context);
		try {
			
			// If building or serializing the request throws, requestJson stays null and only the
			// stack trace records it.
			requestJson = gson.toJson( new HandleCircleRequest(userid,id,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"handlecircles";
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// Parsing runs before logging here. If Gson throws, the raw reply is
							// never logged and control goes straight to the catch block.
							response = gson.fromJson(arg0,
									 new TypeToken<HandleCircleResponse>() {
								     }.getType());
							L.d(TAG, arg0);
							// A blank body parses to null and is reported as failure code 96
							// instead of being posted.
							if(response==null){
								postEvent(new FailedEvent(96));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(96));
						}
					}
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(96));
				}}, isUpdate);
		
	}
}
