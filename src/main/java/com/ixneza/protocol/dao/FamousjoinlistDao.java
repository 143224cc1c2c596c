/*
 * Sends a request for a person's promotion-record list, identified by user, contact and job, to
 * HttpUrl plus GET_FAMOUS_JOINLIST, and publishes the parsed FamousjoinlistResponse as an event.
 * The constructor prepares the JSON body and URL once, and mapperJson then sends them. Every
 * failure path posts FailedEvent code 65.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.FamousjoinlistRequest;
import com.ixneza.protocol.response.FamousjoinlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class FamousjoinlistDao extends BaseDao{

	
	private String TAG="GetJobListDao";
	private FamousjoinlistResponse response;
	private String requestJson=null;
	String requestUrl=null;
	
	/**
	 * 粉币显示推广记录
	 * @param context
	 * @param userid    用户id
	 * @param famousid  当前人脉id
	 * @param jobinfoid 职位id
	 * @param marktime  刷新时间
	 * @param num       显示个数
	 */
	public FamousjoinlistDao(Context context,String userid,String famousid,String jobinfoid,String marktime,int num) {
		super(context);
		try
		{
			// A failure here is only printed, so requestJson stays null.
			requestJson= gson.toJson(new FamousjoinlistRequest(userid,famousid,jobinfoid,marktime,num));
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl+ WebServiceUrl.GET_FAMOUS_JOINLIST;
		L.i(TAG,requestUrl);
	}
	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String json) {
				try {
					// The raw reply is logged before parsing, so a body that fails to parse still
					// shows up in the log.
					L.d(TAG, json);
					response=gson.fromJson(json, new TypeToken<FamousjoinlistResponse>(){}.getType());
					// A null result, as for an empty body, gets the same code 65 as a parse
					// exception or a network error.
					if(response==null)
					{
						postEvent(new FailedEvent(65));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(65));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(65));
			}
		}, addTokenHeader);
		
	}

}
