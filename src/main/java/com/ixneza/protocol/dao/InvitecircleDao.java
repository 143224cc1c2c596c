/*
 * Sends an id and a uid to the invitecircles endpoint under helperURL. The body comes from
 * InvitecircleRequest. mapperJson sends the request through Netroid and posts either the parsed
 * InvitecircleResponse or FailedEvent(99). Failure code 99 covers a null parse, an exception while
 * parsing and a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.InvitecircleRequest;
import com.ixneza.protocol.response.InvitecircleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class InvitecircleDao extends BaseDao {
	private String TAG = "InvitecircleDao";
	private InvitecircleResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public InvitecircleDao(Context context,String id,String uid) {
		super(context);
		try {
			// Arguments go to the request in the order (id, uid). Both are Strings, so a swapped
			// call site compiles and sends the wrong values.
			requestJson = gson.toJson( new InvitecircleRequest(id,uid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"invitecircles";
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// The reply is logged only after parsing succeeds. If Gson throws, the
							// raw body is not logged.
							response = gson.fromJson(arg0,
									 new TypeToken<InvitecircleResponse>() {
								     }.getType());
							L.d(TAG, arg0);
							// A blank body parses to null and is reported as failure code 99.
							if(response==null){
								postEvent(new FailedEvent(99));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(99));
						}
					}
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(99));
				}}, isUpdate);
		
	}
}
