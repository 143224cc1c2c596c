/*
 * Fetches a list for a user and a numeric type from the helper endpoint and publishes the parsed
 * reply through the base class's postEvent. The constructor serializes the request once and fixes
 * the URL. mapperJson sends that body, stores the parsed reply in a field that getResponse
 * exposes, and stamps the reply with the same type. Every failure path posts a FailedEvent
 * carrying code 39 together with the type.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetApplicantListRequest;
import com.ixneza.network.protocol.response.GetApplicantListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 投简历列表
 */
public class GetApplicantListDao extends BaseDao{
	private String TAG ="GetApplicantListDao";
	private GetApplicantListResponse response;
	private String requestJson  = null;
	private String requestUrl   = null;
	/**
	 * Carried into the reply and into every failure event, so receivers can tell apart results for
	 * different types.
	 */
	private int type;
	public GetApplicantListDao(Context mContext,String userid,int type) {
		super(mContext);
		this.type = type;
		try {
			// If serialization throws, requestJson stays null and mapperJson still sends it.
			requestJson = gson.toJson(new GetApplicantListRequest(userid,type));
		} catch(Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_APPLICANT_LIST;
		L.i(TAG, requestUrl);
	}
	/**
	 * Returns null until a reply has been parsed in the network callback, so read it after the
	 * posted event arrives.
	 */
	public GetApplicantListResponse getResponse(){
		return response;
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetApplicantListDao.this.response = gson.fromJson(response, new TypeToken<GetApplicantListResponse>() {}.getType());
					GetApplicantListDao.this.response.setType(type);
					if(GetApplicantListDao.this.response == null){
						postEvent(new FailedEvent(39, type));
						return;
					}
					postEvent(GetApplicantListDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					// Malformed JSON and any other exception while handling the reply end in the
					// same event as a network error.
					postEvent(new FailedEvent(39, type));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(39, type));
			}
		},isUpdate);
	}
}
