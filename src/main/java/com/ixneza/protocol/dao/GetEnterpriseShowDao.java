/*
 * Fetches the enterprise show list for one user. The constructor serializes a
 * GetEnterpriseShowRequest holding the user id to JSON with the inherited gson and builds the
 * endpoint URL from HttpUrl and GET_ENTERPRISE_SHOW_LIST. mapperJson then sends that JSON through
 * Netroid, parses the reply into a GetEnterpriseShowResponse and hands it to postEvent. A null
 * parse, a parse exception or a network error each posts FailedEvent(81) instead. The body and URL
 * are fixed in the constructor and reused on every mapperJson call.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetEnterpriseShowResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetEnterpriseShowDao extends BaseDao {

	private String TAG = "GetEnterpriseShowDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetEnterpriseShowResponse response;
	
	public GetEnterpriseShowDao(Context context,String userid) {
		super(context);
		try {
			// If serialization throws, the exception is only printed and requestJson keeps its
			// null starting value.
			requestJson = gson.toJson(new GetEnterpriseShowRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ENTERPRISE_SHOW_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetEnterpriseShowResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(81));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(81));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(81));
			}
		}, isUpdate);

	}
	
	/**
	 * This is an inner, non-static class, so each instance is tied to the enclosing DAO. Gson
	 * skips that synthetic outer reference and writes only userid as the JSON key.
	 */
	public class GetEnterpriseShowRequest{
		
		/**
		 * userid 用户的ID
		 */
		 private String userid;


		public GetEnterpriseShowRequest(String userid) {
			this.userid = userid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
		
		
		}
}
