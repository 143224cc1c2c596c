/*
 * Builds a JSON request from a user id, a count, a marker time and a type, and targets the
 * getointerviewlist endpoint under helperURL. The constructor prepares the body and URL, and
 * mapperJson sends them through Netroid. The reply becomes exactly one event: the parsed response,
 * or FailedEvent(58) when the reply parses to null, parsing throws, or the request reports an
 * error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetointerviewlistRequest;
import com.ixneza.protocol.response.GetointerviewlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetointerviewlistDao extends BaseDao {
	private String TAG = "GetointerviewlistDao";
	private GetointerviewlistResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetointerviewlistDao(Context context,String userid,int num,String marktime,int type) {
		super(context);
		try {
			// If serialization throws, the stack trace is printed and requestJson stays null, but
			// the URL below is still set.
			requestJson = gson.toJson( new GetointerviewlistRequest(userid,num,marktime,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getointerviewlist";
		L.d(TAG, requestUrl);
	}
	
	/**
	 * isUpdate is passed to Netroid unchanged. Callers get the result only through the posted
	 * events, never through a return value.
	 */
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									 new TypeToken<GetointerviewlistResponse>() {
								     }.getType());
							// Gson returns null for an empty reply body, so this check stops a
							// blank reply from being posted as a success.
							if(response==null){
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
						// The error is first given to the base listener, then reported with the
						// same failure code used for parse failures.
						postEvent(new FailedEvent(58));
				}}, isUpdate);
		
	}


}
