/*
 * Sends an id, user id and content to the APPRAISE path under WebServiceUrl.HttpUrl. The body is
 * serialized once in the constructor and sent by each mapperJson call; the parsed
 * AppraiseResponse, or FailedEvent with code 19 for an empty reply, a parse exception or a network
 * error, is posted to the default EventBus.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.AppraiseRequest;
import com.ixneza.network.protocol.response.AppraiseResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class AppraiseDao extends BaseDao {
	private String TAG="AppraiseDao";
	private AppraiseResponse response;
	private String requestJson=null;
	String requestUrl=null;
	public AppraiseDao(Context context,String id,String userid,String content) {
		super(context);
		try {
			AppraiseRequest  appraiseRequest =  new  AppraiseRequest(id,userid,content);
			requestJson=gson.toJson(appraiseRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl+WebServiceUrl.APPRAISE;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					// Parsing happens before the reply is logged, so a reply that makes fromJson
					// throw is not logged here, only its stack trace.
					response=(AppraiseResponse) gson.fromJson(arg0, new TypeToken<AppraiseResponse>() {}.getType());
					L.d(TAG, arg0);
					if(response==null){
						postEvent(new FailedEvent(19));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(19));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(19));
			}
		},isUpdate);
	}  
}
