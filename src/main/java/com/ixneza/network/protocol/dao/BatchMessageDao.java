/*
 * Sends a user id with two integer selectors, type and mtype, to the BATCH_READ_MESSAGE path under
 * helperURL. The body is built once in the constructor and each mapperJson call sends it via
 * Netroid, handing isUpdate through. The default EventBus receives the parsed BatchMessageResponse
 * or, for a blank reply, a parse exception or a network error, FailedEvent with code 220.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.BatchMessageResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * @Description: 批量标记信息已读***
 */
public class BatchMessageDao extends BaseDao {
	private String TAG=BatchMessageDao.class.getSimpleName();
	private BatchMessageResponse response;
	private String requestJson=null;
	String requestUrl=null;
	public BatchMessageDao(Context context,String userid,int type,int mtype) {
		super(context);
		try {
			requestJson=gson.toJson(new BatchMessageRequest(userid,type,mtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+WebServiceUrl.BATCH_READ_MESSAGE;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG,arg0);
					// fromJson yields null for empty input; that case and thrown parse errors both
					// end in code 220, so subscribers get one failure event either way.
					response=(BatchMessageResponse) gson.fromJson(arg0, new TypeToken<BatchMessageResponse>() {}.getType());
					if (response==null) {
						postEvent(new FailedEvent(220));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(220));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(220));
			}
		},isUpdate);
	}
	
	public class BatchMessageRequest{
		private String userid;
		private int type;
		private int mtype;
		public BatchMessageRequest(String userid, int type, int mtype) {
			super();
			this.userid = userid;
			this.type = type;
			this.mtype = mtype;
		}
		
		
	}

}
