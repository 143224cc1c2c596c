/*
 * Fetches a user's request job list, num entries at a time keyed by marktime, and publishes it
 * through postEvent. The constructor builds the JSON body and URL once, and each mapperJson call
 * reuses them. Its callback fills response and posts it. It posts FailedEvent(147) when the reply
 * is null, fails to parse, or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetRequestJobListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetRequestJobListDao extends BaseDao {
	
	private String TAG = GetRequestJobListDao.class.getSimpleName();
	private GetRequestJobListResponse response;
	private String requestJson = null;
	String requestUrl = null;
	
	public GetRequestJobListDao(Context mcontext,String userid,int num,String marktime) {
		super(mcontext);
		try {
			requestJson = gson.toJson(new GetRequestJobListRequest(userid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+WebServiceUrl.GET_REQUEST_JOB_LIST;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>(){
			@Override
			public void onSuccess(String arg0) {
				try{
					// Parsing happens before the log line, so a reply that gson rejects jumps to
					// the catch and is never logged here.
					response= gson.fromJson(arg0, new TypeToken<GetRequestJobListResponse>(){}.getType());
					L.d(TAG, arg0);
					if(response==null){
						postEvent(new FailedEvent(147));
						return;
					}
					postEvent(response);
				}catch(Exception e){
					e.printStackTrace();
					postEvent(new FailedEvent(147));
				}
			}
			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(147));
			}
		},isUpdate);
	}
	
	/**
	 * These three fields are the whole request body gson produces from this holder; values are
	 * sent exactly as passed in.
	 */
	public class GetRequestJobListRequest{
		private String userid;
		private String marktime;
		private int num;
		public GetRequestJobListRequest(String userid,int num,String marktime) {
			this.userid=userid;
			this.marktime=marktime;
			this.num=num;
		}
	}

}
