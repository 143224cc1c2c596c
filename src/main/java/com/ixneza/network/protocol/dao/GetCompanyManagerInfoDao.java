/*
 * Fetches manager information for a user id from javaBaseURL and posts the parsed reply, or a
 * FailedEvent with code 183, through the base class's postEvent. The constructor serializes the
 * user id once and fixes the URL. mapperJson logs the body, sends it, and stores the parsed reply
 * in a private field before posting it. Null replies, exceptions while parsing and network errors
 * all post the same failure event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyManagerInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetCompanyManagerInfoDao extends BaseDao{
	private String TAG = GetCompanyManagerInfoDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private GetCompanyManagerInfoResponse response;
	
	public GetCompanyManagerInfoDao(Context mContext,String userid){
		super(mContext);
		try {
			// If serialization throws, requestJson stays null and is still logged and sent.
			requestJson = gson.toJson(new GetCompanyManagerInfoRequest(userid));
		} catch(Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.javaBaseURL + WebServiceUrl.GET_COMPANY_MANAGER_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetCompanyManagerInfoDao.this.response = gson.fromJson(response,new TypeToken<GetCompanyManagerInfoResponse>() {}.getType());
					if(GetCompanyManagerInfoDao.this.response == null){
						postEvent(new FailedEvent(183));
						return;
					}
					postEvent(GetCompanyManagerInfoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(183));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(183));
			}
		},isUpdate);
	}
	
	/**
	 * Gson writes userid under that key together with any fields inherited from BaseRequest.
	 */
	public class GetCompanyManagerInfoRequest extends BaseRequest{
		
		private String userid;

		public GetCompanyManagerInfoRequest(String userid){
			super();
			this.userid = userid;
		}
	}
}
