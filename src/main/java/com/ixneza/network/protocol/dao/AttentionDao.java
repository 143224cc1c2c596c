/*
 * Sends an attention type, user id, id and type to the ATTENTION path under HttpUrl, and posts the
 * result on the default EventBus. The constructor builds the JSON body and URL; mapperJson sends
 * it through Netroid with isUpdate passed through, then posts either the parsed AttentionResponse
 * or FailedEvent with code 16.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.AttentionRequest;
import com.ixneza.network.protocol.response.AttentionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class AttentionDao extends BaseDao {
	private String TAG="AttentionDao";
	private AttentionResponse response;
	private String requestJson=null;
	String requestUrl=null;
	public AttentionDao(Context context,int attentiontype,String userid,String id,int type) {
		super(context);
		try {
			AttentionRequest  Request =  new  AttentionRequest(attentiontype,userid,id,type);
			requestJson=gson.toJson(Request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl+WebServiceUrl.ATTENTION;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG,arg0);
					// The reply is logged before parsing, so even a body that fails to parse
					// appears in the log ahead of the code 16 failure event.
					response=(AttentionResponse) gson.fromJson(arg0, new TypeToken<AttentionResponse>() {}.getType());
					if (response==null) {
						postEvent(new FailedEvent(16));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(16));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(16));
			}
		},isUpdate);
	}

}
