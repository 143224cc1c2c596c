/*
 * Sends a user id and an integer type to the BATCH_CANCEL_ATTENTION path under helperURL. The
 * constructor serializes the body once; mapperJson logs it, sends it through Netroid and posts
 * either the parsed BatchCancelAttentionResponse or FailedEvent with code 189 on the default
 * EventBus.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.BatchCancelAttentionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 一键清除关注
 */
public class BatchCancelAttentionDao  extends BaseDao {
	private String TAG=BatchCancelAttentionDao.class.getSimpleName();
	private BatchCancelAttentionResponse response;
	private String requestJson=null;
	private String requestUrl=null;
	public BatchCancelAttentionDao(Context mContext,String userid,int type) {
		super(mContext);
		try {
			requestJson=gson.toJson(new BatchCancelAttentionRequest(userid,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+WebServiceUrl.BATCH_CANCEL_ATTENTION;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		// Logging the body here shows exactly what is sent, including null when serialization in
		// the constructor threw.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG,arg0);
					response=(BatchCancelAttentionResponse) gson.fromJson(arg0, new TypeToken<BatchCancelAttentionResponse>() {}.getType());
					if (response==null) {
						postEvent(new FailedEvent(189));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(189));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(189));
			}
		},isUpdate);
	}
	/**
	 * Only the constructor sets these fields and there are no getters; Gson reads them by
	 * reflection, so the JSON carries type and userid plus any BaseRequest fields, and drops
	 * userid when it is null.
	 */
	public class BatchCancelAttentionRequest extends BaseRequest{
		private int type;
		private String userid;
		public BatchCancelAttentionRequest(String userid,int type) {
			this.type=type;
			this.userid=userid;
		}
	}
}
