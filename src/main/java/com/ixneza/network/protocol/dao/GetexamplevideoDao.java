/*
 * Fetches sample-video data from the HttpUrl base without any parameters. It posts the parsed
 * GetexamplevideoResponse, or FailedEvent(101) for an empty reply, a parse exception or a network
 * error. The body never changes, so repeated mapperJson calls send identical requests.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetexamplevideoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetexamplevideoDao extends BaseDao {

	private String TAG = "GetexamplevideoDao";
	private GetexamplevideoResponse response;
	/**
	 * Starts empty and is never reassigned, so every send carries an empty string as its body
	 * rather than null.
	 */
	private String requestJson = "";
	private String requestUrl = null;

	public GetexamplevideoDao(Context context) {
		super(context);
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETEXAMPLEVIDEO;
		L.i(TAG, requestUrl);
	}


	public void mapperJson( boolean isUpdate) {
		
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			public void onSuccess(String response) {

				try {
					GetexamplevideoDao.this.response = gson.fromJson(response, new TypeToken<GetexamplevideoResponse>(){}.getType());
					L.d(TAG, response);
					if (GetexamplevideoDao.this.response == null) {
						postEvent( new FailedEvent(101));
						return;
					}
					postEvent(GetexamplevideoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();

					postEvent( new FailedEvent(101));
				}
			}
	
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent( new FailedEvent(101));
			}
		},isUpdate);
	}
}
