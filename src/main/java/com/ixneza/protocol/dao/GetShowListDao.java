/*
 * Requests a show list for a given id, type, count and mark time, and keeps that id so the
 * response can be tagged with it. The constructor serializes the request and builds the URL.
 * mapperJson sends it and, on success, stamps the parsed GetShowListResponse with the stored id
 * before posting it. Null results, parse exceptions and network errors all post FailedEvent(23).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetShowListRequest;
import com.ixneza.network.protocol.response.GetShowListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetShowListDao extends BaseDao {
	private String TAG = GetShowListDao.class.getSimpleName();
	
	private GetShowListResponse response;
	 /**
	  * Kept from the constructor so onSuccess can attach it with setAid; each instance carries its
	  * own id.
	  */
	 private String aid;
	 private String requestJson = null;
	String requestUrl = null;
	public GetShowListDao(Context context,String userid, String id, int type, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetShowListRequest(userid, id, type, num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl + WebServiceUrl.GET_SHOW_LIST;
		this.aid = id;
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
							new TypeToken<GetShowListResponse>() {
					}.getType());

					if (null == response) {
						postEvent(new FailedEvent(23));
						return;
					}
					
					// Runs after the null check, because calling setAid on a null response would
					// throw and be reported as failure 23.
					response.setAid(aid);
					
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(23));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(23));
			}
		},isUpdate);
	}
}
