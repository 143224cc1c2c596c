/*
 * Fetches live order data for one user and one id, and reports the outcome as an event. The
 * constructor serializes both values into the JSON body and sets the endpoint URL, and mapperJson
 * later sends them through Netroid. A parsed GetMyLiveOrderResponse is posted on success. A null
 * parse, a parse exception and a network error each post FailedEvent(150) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetMyLiveOrderResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetMyLiveOrderDao extends BaseDao{
	private GetMyLiveOrderResponse response;
	private String TAG = GetMyLiveOrderDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	public GetMyLiveOrderDao(Context context, String userid, String id) {
		super(context);
		try {
			// If serialization throws, the exception is only printed, and requestJson stays null;
			// mapperJson still sends it.
			requestJson = gson.toJson(new GetMyLiveOrderRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.liveURL+WebServiceUrl.GET_MY_LIVE_ORDER;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							response = gson.fromJson(s,
									new TypeToken<GetMyLiveOrderResponse>() {
									}.getType());
							L.d(TAG, s);
							// Gson yields null for an empty body, so this check keeps a null
							// object from being posted as the event.
							if (response == null) {
								postEvent(new FailedEvent(150));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
								postEvent(new FailedEvent(150));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
			 					postEvent(new FailedEvent(150));
					}

				},isUpdate);
	}
	/**
	 * Gson writes these two private fields under their own names, userid and id.
	 */
	public class GetMyLiveOrderRequest extends BaseRequest{
		private String userid;
		private String id;
		public GetMyLiveOrderRequest(String userid, String id) {
			this.userid=userid;
			this.id=id;
		}
	}
}
