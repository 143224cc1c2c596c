/*
 * Loads company information for a user id from HttpUrl and posts the parsed reply, or a
 * FailedEvent with code 34, through the base class's postEvent. The constructor serializes the
 * user id once. mapperJson sends the body and parses the reply into a package-visible field.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetCompanyinfoRequest;
import com.ixneza.network.protocol.response.CompanyInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import org.json.JSONObject;

/**
 * 获取企业信息
 */
public class GetCompanyInfoDao extends BaseDao {
	private String TAG = "GetCompanyInfoDao";
	CompanyInfoResponse response;
	private String requestJson = null;

	String requestUrl = null;

	public GetCompanyInfoDao(Context mContext,String userid) {
		super(mContext);
		try {
			requestJson = gson.toJson(new GetCompanyinfoRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_COMPANY_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetCompanyInfoDao.this.response = gson.fromJson(response, new TypeToken<CompanyInfoResponse>(){}.getType());
					// A body that parses to null is reported as a failure rather than posted as a
					// result.
					if (GetCompanyInfoDao.this.response == null){
						postEvent(new FailedEvent(34));
						return;
					} 
					
					// Reads the user id back from the serialized body. If the body lacks a
					// "userid" key, getString throws and the failure event is posted instead of
					// the reply.
					JSONObject json = new JSONObject(requestJson);
					String userid = json.getString("userid");
					if(userid.equals(XtManager.getInstance().getUserid()))
					{
					}
					
					postEvent(GetCompanyInfoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(34));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(34));
			}
		}, isUpdate);
	}

}
