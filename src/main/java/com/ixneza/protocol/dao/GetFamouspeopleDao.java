/*
 * Queries the getfamouspeople endpoint on the helper URL. The constructor serializes userid, id,
 * jobinfoid, num and marktime into a FamouspeopleRequest body. mapperJson sends that body through
 * Netroid, and a parsed FamouspeopleResponse goes to postEvent. FailedEvent(85) is posted when
 * parsing yields null or throws, or when the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.FamouspeopleRequest;
import com.ixneza.protocol.response.FamouspeopleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetFamouspeopleDao extends BaseDao {

	private String TAG = "GetFamouspeopleDao";
	private String requestJson = null;
	private String requestUrl = null;
	/**
	 * Overwritten on each successful reply, so it holds only the latest parse result.
	 */
	private FamouspeopleResponse response = null;
	
	public GetFamouspeopleDao(Context context, String userid, String id, String jobinfoid, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new FamouspeopleRequest(userid,id,jobinfoid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getfamouspeople";
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {				
					response = gson.fromJson(arg0, new TypeToken<FamouspeopleResponse>() {}.getType());
					L.d(TAG, arg0);
					if (response == null) {
						postEvent(new FailedEvent(85));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(85));
				}
			}
 
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(85));
			}
		}, isUpdate);

	}

}
