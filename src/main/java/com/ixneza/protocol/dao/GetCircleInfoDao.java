/*
 * Looks up one circle's information for a user. CircleinfoRequest carries the user id and circle
 * id, and the URL is helperURL followed by the literal getcircleinfo. mapperJson posts either the
 * parsed CircleinfoResponse or FailedEvent code 98.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.CircleinfoRequest;
import com.ixneza.network.protocol.response.CircleinfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

//获取圈子信息
public class GetCircleInfoDao extends BaseDao{
	private String TAG="CirclepeopleDao";
	private CircleinfoResponse response;
	private String requestJson=null;
	String requestUrl=null;
	public GetCircleInfoDao(Context context, String userid,
	                            String id) {
		super(context);
		try
		{
			// Serialization errors are only printed, so requestJson may still be null when
			// mapperJson sends it.
			requestJson= gson.toJson(new CircleinfoRequest(userid,id));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+"getcircleinfo";
		L.i(TAG,requestUrl);
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {
				try {
					// Parsing comes before logging, so a parse that throws skips the log and lands
					// in the catch with code 98.
					response=gson.fromJson(json, new TypeToken<CircleinfoResponse>(){}.getType());
					L.d(TAG, json);
					if(response==null)
					{
						postEvent(new FailedEvent(98));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(98));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(98));
			}
		}, addTokenHeader);

	}
}
