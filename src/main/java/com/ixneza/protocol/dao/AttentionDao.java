/*
 * Sends an AttentionRequest built from attentiontype, userid, id and type to the HttpUrl-based
 * ATTENTION endpoint. It then posts either the parsed AttentionResponse or FailedEvent(16) to the
 * default event bus. The body and URL are fixed in the constructor, and each call to mapperJson
 * sends them again.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.AttentionRequest;
import com.ixneza.protocol.response.AttentionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AttentionDao extends BaseDao{
	private String TAG = "AttentionDao";
	private AttentionResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public AttentionDao(Context context,int attentiontype,String userid,String id,int type){
		super(context);
		try {
			requestJson = gson.toJson(new AttentionRequest(attentiontype,userid,id,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.ATTENTION;
		L.i(TAG,requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					// Gson yields null for empty input and throws on malformed input; both cases
					// end in FailedEvent(16).
					response = gson.fromJson(arg0,new TypeToken<AttentionResponse>(){}.getType());
					if(response==null){
						postEvent(new FailedEvent(16));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(16));
				}
			}
			// Request errors post the same code 16 as parse failures, with nothing else attached.
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(16));
			};
		},isUpdate);
	}
}
