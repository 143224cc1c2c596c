/*
 * Sends a request holding only an id to javaBaseURL plus DELETE_GAIN. The constructor serializes
 * the id inside a DeleteGainRequest, and mapperJson logs and sends that body. The parsed
 * DeleteGainResponse is posted on success, and FailedEvent(184) is posted on a null parse, a parse
 * exception or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.DeleteGainResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeleteGainDao extends BaseDao {

	private String TAG = DeleteGainDao.class.getSimpleName();

	private DeleteGainResponse response;
	private String requestJson =  null;
	private String requestUrl = null;

	public DeleteGainDao(Context context, String id) {
		super(context);
		try
		{
			requestJson   = gson.toJson(new DeleteGainRequest(id));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl  = WebServiceUrl.javaBaseURL + WebServiceUrl.DELETE_GAIN;
		L.i(TAG+"",requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// This logs the exact body about to be sent, which is null if serialization failed in the
		// constructor.
		L.i(TAG+"",requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					L.d(TAG,json);
					response = gson.fromJson(json, new TypeToken<DeleteGainResponse>() {}.getType());
					if (response==null){
						postEvent(new FailedEvent(184));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(184));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(184));
			}
		}, isUpdate);
	}

	/**
	 * Because this extends BaseRequest, any inherited fields go into the JSON body alongside id
	 * under Gson's default rules.
	 */
	public class DeleteGainRequest extends BaseRequest{

		private String id;

		public DeleteGainRequest(String id){
			this.id = id;
		}

	}

}
