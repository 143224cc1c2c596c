/*
 * Sends a collection request for an item and tags the outcome with the caller's type. The
 * constructor serializes a CollectionRequest and also keeps type in a field so the callbacks can
 * reach it. On success mapperJson stamps it onto the response with setType before posting, and
 * every failure path posts FailedEvent(20, type). Subscribers can therefore match each result to
 * the type they asked with.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.CollectionRequest;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CollectionDao extends BaseDao{

	private String TAG = "CollectionDao";
	private CollectionResponse response;
	private String requestJson = null;
	String requestUrl=null;
	private int type;

	public CollectionDao(Context context,  String userid, String id, int qtype, int type) {
		super(context);
		try
		{
			requestJson   = gson.toJson(new CollectionRequest(userid, id, qtype,type));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl  = WebServiceUrl.HttpUrl+WebServiceUrl.COLLECTION;
		this.type = type;
		L.i(TAG+"",requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					response = gson.fromJson(json, new TypeToken<CollectionResponse>() {}.getType());
					L.d(TAG,json);
					if (response==null){
						postEvent(new FailedEvent(20, type));
						return;
					}
					// This is set before posting so subscribers see the type on the event they
					// receive.
					response.setType(type);
					postEvent(response);
					L.i(CollectionDao.class, "response："+response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(20,type));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(20,type));
			}
		}, isUpdate);
	}
}
