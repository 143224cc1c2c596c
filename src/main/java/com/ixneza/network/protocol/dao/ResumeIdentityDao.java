/*
 * Sends a user id and an int type to the resume identity endpoint and reports the reply as an
 * event. The constructor serializes a ResumeIdentity into requestJson and joins HttpUrl with
 * RESUME_IDENTITY. mapperJson logs and sends that body. Its listener posts the parsed
 * ResumeIdentityResponse, or FailedEvent(197) on a parse exception, a null result or a network
 * error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.ResumeIdentityResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ResumeIdentityDao extends BaseDao
{	
   
	private ResumeIdentityResponse response;
	private String TAG=ResumeIdentityDao.class.getSimpleName();
    private String requestJson=null;
    private String requestUrl=null;
 	public ResumeIdentityDao(Context context,String userid,int type)
	{
		super(context);
		
		try
		{
			this.requestJson=gson.toJson(new ResumeIdentity(userid, type));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl+WebServiceUrl.RESUME_IDENTITY;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate)
	{
	    // The body is logged before sending, so it can be matched with the reply that onSuccess
	    // logs.
	    L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
		{
			public void onSuccess(String arg0)
			{
				try
				{
				    L.d(TAG, arg0);
				    response=gson.fromJson(arg0, new TypeToken<ResumeIdentityResponse>(){}.getType());
					if (response==null)
						postEvent(new FailedEvent(197));
					postEvent(response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(197));
				}
			}
			
			@Override
			public void onError(NetroidError error)
			{
				super.onError(error);
				postEvent(new FailedEvent(197));
			}
		}, isUpdate);
	}
	
	/**
	 * Gson writes userid and type as body keys, with type sent as a JSON number.
	 */
	public class ResumeIdentity
	{
		String userid;
		int type;
		
		public ResumeIdentity(String userid, int type)
		{
			super();
			this.userid = userid;
			this.type = type;
		}
		
		
	}
}
