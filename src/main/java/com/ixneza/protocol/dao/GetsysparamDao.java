/*
 * Fetches system parameters from the GET_SYS_PARAM path under helperURL. The request object has no
 * parameters of its own. mapperJson sends the request through Netroid and posts either the parsed
 * GetsysparamResponse or FailedEvent(143). Failure code 143 is used for a null parse, a thrown
 * parse exception and a Netroid error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetsysparamResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetsysparamDao extends BaseDao {
	private String TAG = "GetsysparamDao";
	private GetsysparamResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetsysparamDao(Context context) {
		super(context);
		try {
			// The object being serialized declares no fields, so the body depends only on what the
			// gson instance writes for an empty object.
			requestJson = gson.toJson( new GetsysparamRequest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_SYS_PARAM;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									 new TypeToken<GetsysparamResponse>() {
								     }.getType());
							// A blank reply parses to null and is turned into the failure event,
							// so listeners never receive a null response.
							if(response==null){
								postEvent(new FailedEvent(143));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(143));
						}
					}
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(143));
				}}, isUpdate);
		
	}
	/**
	 * Declares no fields and does not extend BaseRequest, unlike most request holders in this
	 * package.
	 */
	public class GetsysparamRequest{
	}
}
