/*
 * Sends a request built from a job-fair id, an id and a user id to GET_JOBFAIR_COMPANYINFO on the
 * HttpUrl base, and reports the outcome through postEvent. The constructor serializes a
 * GetJobfairCompanyinfoRequest and sets the URL. mapperJson sends the request and parses the reply
 * into a GetFamousInfoResponse. Success posts that object, while a null parse, a parse exception
 * or a network error posts FailedEvent(47). Nothing is logged on any path.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfairCompanyinfoRequest;
import com.ixneza.network.protocol.response.GetFamousInfoResponse;
import com.ixneza.webutil.WebServiceUrl;

import java.lang.reflect.Type;

public class GetJobfairCompanyinfoDao extends BaseDao{
	private String requestUrl = null;
	/**
	 * Starts as an empty string, so a serialization failure in the constructor leaves "" as the
	 * body rather than null.
	 */
	private String requestJson = "";
	/**
	 * Set by each successful callback; repeated mapperJson calls keep only the newest reply.
	 */
	private GetFamousInfoResponse response;
	public GetJobfairCompanyinfoDao(Context context, String jobfairid , String  id ,String userid) {
		super(context);
		try {
			GetJobfairCompanyinfoRequest request = new GetJobfairCompanyinfoRequest(jobfairid,id,userid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_JOBFAIR_COMPANYINFO;
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					Type type = new TypeToken<GetFamousInfoResponse>(){}.getType();
					GetJobfairCompanyinfoDao.this.response =  gson.fromJson(response, type);
					// Gson returns null for an empty reply, which sends that case here.
					if(GetJobfairCompanyinfoDao.this.response == null) {
						postEvent(new FailedEvent(47));
						return;
					} 
					postEvent(GetJobfairCompanyinfoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(47));
				}
			}
			
			@Override
			public void onError(NetroidError error) {

				super.onError(error);
				postEvent(new FailedEvent(47));
			}
		} , isUpdate);
	}
}
