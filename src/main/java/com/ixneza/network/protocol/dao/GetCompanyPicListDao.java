/*
 * Fetches the picture list for a company id from helperURL and posts the parsed reply, or a
 * FailedEvent with code 154, through the base class's postEvent. The constructor serializes the
 * company id once. mapperJson sends it and stores the parsed reply before posting it. Null
 * replies, exceptions while parsing and network errors all post the same failure event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyPicListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 获取企业图片列表
 */
public class GetCompanyPicListDao extends BaseDao{
	private String TAG = GetCompanyPicListDao.class.getSimpleName();
	private String requestJson = null;
	/**
	 * Package-visible, unlike the other fields, and set once by the constructor.
	 */
	String requestUrl = null;
	private GetCompanyPicListResponse response;
	
	public GetCompanyPicListDao(Context mContext,String companyid){
		super(mContext);
		try {
			requestJson = gson.toJson(new GetCompanyPicListRequest(companyid));
		} catch(Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_COMPANY_PIC_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					// Parsing comes before logging, so a malformed reply goes to the failure event
					// without being logged.
					GetCompanyPicListDao.this.response = gson.fromJson(response,new TypeToken<GetCompanyPicListResponse>() {}.getType());
					L.d(TAG, response);
					if(GetCompanyPicListDao.this.response == null){
						postEvent(new FailedEvent(154));
						return;
					}
					postEvent(GetCompanyPicListDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(154));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(154));
			}
		},isUpdate);
	}
	
	/**
	 * Sends companyid under that key plus any fields inherited from BaseRequest.
	 */
	public class GetCompanyPicListRequest extends BaseRequest{
		
		private String companyid;

		public GetCompanyPicListRequest(String companyid) {
			super();
			this.companyid = companyid;
		}
	}
}
