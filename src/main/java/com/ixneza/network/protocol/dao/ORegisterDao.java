/*
 * Registers an account by sending name, id, phone number and code as ORegisterRequest to HttpUrl
 * plus OREGISTER. The constructor builds the body, and mapperJson sends it. The listener posts the
 * parsed ORegisterResponse, or FailedEvent(75) on an empty reply, a parse exception or a network
 * error. Unlike the login DAOs, nothing is cached on success.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ORegisterRequest;
import com.ixneza.network.protocol.response.ORegisterResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ORegisterDao extends BaseDao {
	private String TAG = "ORegisterDao";

	private ORegisterResponse response;

	private String requestJson = null;
	String requestUrl = null;

	public ORegisterDao(Context context,String name, String id, String phonenum, String code) {
		super(context);
		try {
			// The last argument is fixed at 0 for every request from this DAO. A serialization
			// exception leaves requestJson null.
			requestJson = gson.toJson(new ORegisterRequest(name,id,phonenum , code,0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OREGISTER;
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG,arg0);
							response = gson.fromJson(arg0,
									new TypeToken<ORegisterResponse>() {
									}.getType());
							// Gson returns null for an empty body, and that case is reported with
							// code 75 instead of posting null.
							if(response == null){
								postEvent(new FailedEvent(75));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(75));
						}
					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						// Network errors share code 75 with parse failures.
						postEvent(new FailedEvent(75));
					}
				}, isUpdate);
	}

}
