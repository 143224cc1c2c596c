/*
 * Cancels a live order by its id. The constructor serializes the id into a JSON body and fixes the
 * URL, and mapperJson sends it and reports back only through postEvent. A parsed
 * CancelLiveOrderByIdResponse is posted on success. A null parse, a parse exception and a network
 * error each post FailedEvent(165), so listeners get one code for all three.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.CancelLiveOrderByIdResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CancelLiveOrderByIdDao extends BaseDao{

	private String TAG = CancelLiveOrderByIdDao.class.getSimpleName();

	private CancelLiveOrderByIdResponse response;
	private String requestJson =  null;
	private String requestUrl = null;

	public CancelLiveOrderByIdDao(Context context,String oid){
		super(context);
		try
		{
			// If serialization throws, the trace is printed and requestJson stays null, and
			// mapperJson sends it as it is.
			requestJson   = gson.toJson(new CancelLiveOrderByIdRequest(oid));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl  = WebServiceUrl.liveURL + WebServiceUrl.CANCEL_LIVE_ORDER_BYID;
		L.i(TAG+"",requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG+"",requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					L.d(TAG,json);
					// The parsed reply is kept in the response field as well as posted, and each
					// reply overwrites it.
					response = gson.fromJson(json, new TypeToken<CancelLiveOrderByIdResponse>() {}.getType());
					if (response==null){
						postEvent(new FailedEvent(165));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(165));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(165));
			}
		}, isUpdate);
	}

	/**
	 * Gson writes the field name id as the JSON key, so renaming the field changes the body the
	 * server receives.
	 */
	public class CancelLiveOrderByIdRequest extends BaseRequest{
		private String id;
		public CancelLiveOrderByIdRequest(String oid){
			id=oid;
		}
	}
}
