/*
 * Asks the server for the company id that belongs to a user id, and posts the parsed reply or a
 * FailedEvent with code 140 through the base class's postEvent. The constructor serializes the
 * user id once and fixes the helperURL endpoint. mapperJson sends that body and stores the parsed
 * reply before posting it.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyIdResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 根据用户id获取企业id
 */
public class GetCompanyIdDao extends BaseDao {
	private String TAG = GetCompanyIdDao.class.getSimpleName();
	private GetCompanyIdResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetCompanyIdDao(Context mContext,String userid) {
		super(mContext);
		try {
			requestJson = gson.toJson(new GetCompanyIdRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_COMPANY_ID;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					// Parsing happens before logging, so a malformed reply throws first and skips
					// the log. Control goes straight to the failure event.
					GetCompanyIdDao.this.response = gson.fromJson(response, new TypeToken<GetCompanyIdResponse>() {}.getType());
					L.d(TAG, response);
					if(GetCompanyIdDao.this.response == null){
						postEvent(new FailedEvent(140));
						return;
					}
					postEvent(GetCompanyIdDao.this.response);

				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(140));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(140));
			}
		}, isUpdate);
	}
	
	/**
	 * Sends the single userid under that key, plus any fields inherited from BaseRequest.
	 */
	public class GetCompanyIdRequest extends BaseRequest{

		private String userid;
		
		public GetCompanyIdRequest(String userid) {
			super();
			this.userid = userid;
		}
	}
}
