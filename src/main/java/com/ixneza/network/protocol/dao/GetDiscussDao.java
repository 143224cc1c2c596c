/*
 * Requests a page of discussion items for a user, paged by a limit and a marktime cursor, and
 * publishes either the parsed GetDiscussResponse or a FailedEvent with code 18. The request body
 * comes from GetDiscussRequest and is serialized once in the constructor. mapperJson can then be
 * called to send that body through Netroid.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetDiscussRequest;
import com.ixneza.network.protocol.response.GetDiscussResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetDiscussDao extends BaseDao {
	private String TAG = "GetDiscussDao";
	private String requestJson = null;
	private GetDiscussResponse response;
	String requestUrl = null;
	
	/**
	 * limit and marktime go into the request unchanged; this class applies no range or format
	 * check to them.
	 */
	public GetDiscussDao(Context mContext,String userid,int limit,String marktime) {
		super(mContext);
		try {
			GetDiscussRequest request = new GetDiscussRequest(userid, limit, marktime);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_DISCUSS;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					// The raw reply is logged before parsing, so it appears in the log even when
					// gson then throws.
					L.d(TAG, json);
					response = gson.fromJson(json,	new TypeToken<GetDiscussResponse>() {}.getType());
					if (null == response) {
						postEvent(new FailedEvent(18));
						return;
					}
					postEvent(response);
					// This log line runs only after postEvent has returned.
					L.i(GetDiscussDao.class, "response："+response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(18));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(18));
			}
		},isUpdate);
	}

}
