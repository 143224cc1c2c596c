/*
 * Posts an appraisal (id, user id and content text) and publishes the reply as an event. The
 * constructor serializes an AppraiseRequest and builds the URL from WebServiceUrl.HttpUrl and
 * APPRAISE. mapperJson sends it and posts the parsed AppraiseResponse, or FailedEvent(19) when the
 * reply is empty or unparsable or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.AppraiseRequest;
import com.ixneza.protocol.response.AppraiseResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AppraiseDao extends BaseDao {
	private String TAG = "AppraiseDao";
	private String requestJson = null;
	String requestUrl = null;
	
	private AppraiseResponse response;
	
	public AppraiseDao(Context context,String id,String userid,String content) {
		super(context);
		try{
			requestJson = gson.toJson(new AppraiseRequest(id,userid,content));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.APPRAISE;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl,requestJson,new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					// Parsing comes before logging, so a reply that fails to parse is never logged
					// through L.d; only the stack trace is printed.
					response = gson.fromJson(json, new TypeToken<AppraiseResponse>() {}.getType());
					L.d(TAG, json);
					// Gson gives null for an empty reply, which is reported as FailedEvent(19)
					// rather than posted as a response.
					if(response == null)
					{
						postEvent(new FailedEvent(19));
						return;
					}
					postEvent(response);
				} catch (Exception ex) {
					ex.printStackTrace();
					postEvent(new FailedEvent(19));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(19));
			}
		}, isUpdate);
	}
}
