/*
 * Logs in with a single id, sent as OLoginRequest(id, 0), to HttpUrl plus OLOGIN. On a parsed
 * reply it stores the LoginResponse in DataCacheHelper before posting it as an event, and it posts
 * FailedEvent(3) otherwise. The constructor prepares the body and URL, and mapperJson performs the
 * call.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.OLoginRequest;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class OLoginDao extends BaseDao {
	private String TAG = "OLoginDao";

	private LoginResponse response;

	private String requestJson = null;
	String requestUrl = null;

	public OLoginDao(Context context,String id) {
		super(context);
		try {
			// The second argument is fixed at 0 for every request this DAO builds.
			requestJson = gson.toJson(new OLoginRequest(id,0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No URL log here, unlike LoginDao; only the reply is logged in the callback.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OLOGIN;
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG,arg0);
							response = gson.fromJson(arg0,
									new TypeToken<LoginResponse>() {
									}.getType());

							// The null check returns before caching, so an empty reply never
							// overwrites the stored login.
							if(response == null){
								postEvent(new FailedEvent(3));
								return;
							}
							// The cache is written before the event is posted, so subscribers can
							// read the new login from DataCacheHelper as soon as they receive it.
							DataCacheHelper.setLoginResponse(response);
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(3));
						}
					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						// Every failure path posts code 3, so a network error looks the same as a
						// bad reply.
						postEvent(new FailedEvent(3));
					}
				}, isUpdate);
	}

}
