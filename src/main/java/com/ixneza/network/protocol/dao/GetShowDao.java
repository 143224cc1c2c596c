/*
 * Requests the show data for one id and delivers a GetShowResponse through postEvent, or
 * FailedEvent(186) on any failure. Like GetResumeIdentityDao, it targets WebServiceUrl.HttpUrl.
 * The JSON body is built once in the constructor and sent by each mapperJson call.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetShowResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetShowDao extends BaseDao{
	
	private String TAG = GetShowDao.class.getSimpleName();
	private GetShowResponse response;
	private String requestJson =null;
	String  requestUrl = null;
	
	public GetShowDao(Context mcontext,String id) {
		super(mcontext);
		try {
			requestJson = gson.toJson(new GetShowRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_SHOW;
		L.i(TAG, requestUrl);
	}
	
	/**
	 * The request body is not logged here; only the URL, in the constructor, and the raw reply
	 * are.
	 */
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>(){
			@Override
			public void onSuccess(String arg0) {
				try{
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetShowResponse>(){}.getType());
					if(response==null){
						postEvent(new FailedEvent(186));
						return;
					}
					postEvent(response);
				}catch(Exception e){
					e.printStackTrace();
					postEvent(new FailedEvent(186));
				}
			}
			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(186));
			}
		},isUpdate);
	}
	
	public class GetShowRequest{
		/**
		 * Sent as field id, not userid as in the other single-id requests of this package.
		 */
		String id;

		public GetShowRequest(String id) {
			this.id=id;
		}
	}
}
