/*
 * Fetches a live order by its id. The constructor turns the id into a JSON body, builds the URL
 * from liveURL plus GET_LIVE_ORDER_BYID and logs it, and mapperJson posts the body through
 * Netroid. A reply that parses to a GetLiveOrderByIdResponse is posted as an event. A null parse,
 * a thrown exception or a Netroid error each post FailedEvent(163).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetLiveOrderByIdResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetLiveOrderByIdDao extends BaseDao{
	
	private String TAG = GetLiveOrderByIdDao.class.getSimpleName();
	private String requestJson = null;
	private GetLiveOrderByIdResponse response;
	private String requestUrl = null;
	
	public GetLiveOrderByIdDao(Context context,String oid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetLiveOrderByIdRequest(oid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl= WebServiceUrl.liveURL + WebServiceUrl.GET_LIVE_ORDER_BYID;
		L.i(TAG, requestUrl);
	}
	
	/**
	 * Because it extends BaseRequest, Gson also serializes any fields BaseRequest declares next to
	 * id; this constructor sets only id.
	 */
	public class GetLiveOrderByIdRequest extends BaseRequest{

		private String id;
		
		public GetLiveOrderByIdRequest(String id) {
			this.id = id;
		}		
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, 
				new Listener<String>() {
					
			@Override
			public void onSuccess(String arg0) {
				try {
					response = gson.fromJson(arg0, new TypeToken<GetLiveOrderByIdResponse>(){}.getType());
					// The raw reply is logged only after parsing, so a body that makes fromJson
					// throw never reaches this log.
					L.d(TAG, arg0);
					// An if/else is used here where the other DAOs use an early return; either way
					// exactly one event is posted per reply.
					if(response == null){
						postEvent(new FailedEvent(163));
					}else{
						postEvent(response);
					}
					
				}  catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(163));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(163));
			}
		}, isUpdate);
	}
	
	
}
