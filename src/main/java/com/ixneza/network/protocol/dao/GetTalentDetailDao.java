/*
 * Posts a JSON body holding one id to the talent-detail address through Netroid and turns the
 * reply into a GetTalentDetailResponse. The constructor builds the body and address once, and
 * mapperJson sends them. The listener then posts either the parsed response or FailedEvent(217)
 * through postEvent. The same code covers an empty reply, malformed JSON and a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetTalentDetailResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetTalentDetailDao extends BaseDao{

	private static final String TAG = "GetTalentDetailDao";
	private GetTalentDetailResponse response;
	private String requestJson;
	private String requestUrl;
	
	public GetTalentDetailDao(Context context,String id) {
		super(context);
	
		try {
			// If serialization throws, the exception is only printed and requestJson stays null,
			// and mapperJson still sends it.
			requestJson = gson.toJson(new GetTalentDetailRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_TALENT_DETAIL;
	}

	public void mapperJson( Boolean isUpdate) {
		
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			public void onSuccess(String response){
				
				try {
					GetTalentDetailDao.this.response = gson.fromJson(response, new TypeToken<GetTalentDetailResponse>(){}.getType());
					
					// Gson yields null for an empty body, so an empty reply is reported as a
					// failure rather than posted as a null response.
					if(GetTalentDetailDao.this.response == null){
						postEvent(new FailedEvent(217));
						return;
					}
					postEvent(GetTalentDetailDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent( new FailedEvent(217));
				}
			}
			
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(217));
					}
				},isUpdate);
	}

	
	/**
	 * Gson writes this object's field under the key "id".
	 */
	public class GetTalentDetailRequest
	{
		private String id;

		public GetTalentDetailRequest( String id) {
			this.id = id;
		}
	}
}
