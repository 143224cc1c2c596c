/*
 * Pages through a user's message list by type, limit and offset, and posts the parsed
 * GetSysmessageListResponse. That response class sits in this same dao package, so no import is
 * needed for it. A parse failure, an empty reply or a network error each post FailedEvent(219).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetSysmessageListDao extends BaseDao{
	/**
	 * TAG is static and not final, shared by every instance; it only labels log lines.
	 */
	private static String TAG = "GetSysmessageListDao";
	private String requestJson = null;
	private GetSysmessageListResponse response;
	String requestUrl=null;
	
	public GetSysmessageListDao(Context mcontext,String userid,int type,int limit,int offset) {
		super(mcontext);
		try {
			requestJson = gson.toJson(new MessageListRequest(userid, type, limit, offset));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_MESSAGE_LIST;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>(){
			@Override
			public void onSuccess(String arg0) {
				try{
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetSysmessageListResponse>(){}.getType());
					if(response==null){
						postEvent(new FailedEvent(219));
						return;
					}
					postEvent(response);
				}catch(Exception e){
					e.printStackTrace();
					postEvent(new FailedEvent(219));
				}
			}
			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(219));
			}
		},isUpdate);
	}
	
	/**
	 * limit and offset are passed through untouched; nothing here checks their range, so zero or
	 * negative values reach the server as given.
	 */
	public class MessageListRequest{
		private String userid;
		private int type;
		private int limit;
		private int offset;
		
		public MessageListRequest(String userid, int type, int limit,
				int offset) {
			super();
			this.userid = userid;
			this.type = type;
			this.limit = limit;
			this.offset = offset;
		}
	}
}
