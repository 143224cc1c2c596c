/*
 * Fetches the chat content between a receiving user and a chat partner from javaBaseURL and posts
 * the parsed reply, or a FailedEvent with code 182. The constructor maps the two ids into the
 * request body and fixes the URL. mapperJson logs the body, sends it, and parses the reply into a
 * private field before posting it. Null replies, exceptions while parsing and network errors all
 * post the same failure event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyTalResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 获取聊天内容
 */
public class GetCompanyTalDao extends BaseDao{
	private String TAG = GetCompanyTalDao.class.getSimpleName();
	private GetCompanyTalResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	
	public GetCompanyTalDao(Context mContext,String receiveuserid,String chatuserid){
		super(mContext);
		try {
			// receiveuserid is sent under the key "userid" and chatuserid under "aid", so the
			// server sees these names, not the constructor's.
			requestJson = gson.toJson(new GetCompanyTalRequest(receiveuserid,chatuserid));
		} catch(Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.javaBaseURL + WebServiceUrl.GET_COMPANY_TAL;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		// Logs the body as sent, which shows the renamed keys.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetCompanyTalDao.this.response = gson.fromJson(response,new TypeToken<GetCompanyTalResponse>() {}.getType());
					if(GetCompanyTalDao.this.response == null){
						postEvent(new FailedEvent(182));
						return;
					}
					postEvent(GetCompanyTalDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(182));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(182));
			}
		},isUpdate);
	}
	
	public class GetCompanyTalRequest extends BaseRequest{
		
		private String userid;//用户id
		private String aid;//聊天用户id
		
		public GetCompanyTalRequest(String userid,String aid) {
			super();
			this.userid = userid;
			this.aid = aid;
		}
	}
}
