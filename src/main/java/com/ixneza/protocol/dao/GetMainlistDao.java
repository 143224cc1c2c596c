/*
 * Fetches a main list from the getmainlist endpoint, filtered by user, type, rtype, jobfair type,
 * count, marktime, city, keyword and status. The constructor also keeps the requested type.
 * mapperJson attaches that type to the parsed GetMainlistResponse and to each FailedEvent(77,
 * type), so a receiver can tell which list a result or failure belongs to.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetMainlistRequest;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetMainlistDao extends BaseDao {
	private static String TAG = "GetMainlistDao";
	private String requestJson = null;
	private GetMainlistResponse response;
	String requestUrl = null;
	/**
	 * Copied from the constructor argument and read later by the listener callbacks.
	 */
	int type =0;
	public GetMainlistDao(Context context, String userid,
			int type, int rtype, int jobfaridtype,int num,String marktime,String city,String keyword,int status) {
		super(context);
		try {
			requestJson = gson.toJson(new GetMainlistRequest(userid,
					type, rtype,  jobfaridtype, num, marktime, city, keyword,status));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getmainlist";
		this.type=type;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetMainlistResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(77,type));
								return;
							}
							// Stamps the requested type on the reply before posting it. For
							// example, a DAO built with type 2 posts a response whose type is 2.
							response.setType(type);
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(77,type));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error); 
						postEvent(new FailedEvent(77,type));
					}
				}, isUpdate);
	}
}
