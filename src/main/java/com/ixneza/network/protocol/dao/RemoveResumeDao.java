/*
 * Asks the server to remove one user's resume and reports the reply as an event. The constructor
 * serializes the user id into requestJson and builds requestUrl from javaBaseURL. mapperJson sends
 * them, and its listener posts a RemoveResumeResponse, or FailedEvent(193) on a parse exception, a
 * null result or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RemoveResumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class RemoveResumeDao extends BaseDao
{
	private final String TAG= "RemoveResumeDao";
	private String requestJson=null;
	private String requestUrl=null;	
	/**
	 * Public, so callers can read the parsed reply from the DAO once onSuccess has set it.
	 */
	public RemoveResumeResponse response;


	/**
	 *@param context
	 * @param userid
	 *  用户id
	 */
	public RemoveResumeDao(Context context,String userid)
	{
		super(context);
		
		try
		{
			this.requestJson=gson.toJson(new RemoveResume(userid));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl= WebServiceUrl.javaBaseURL+WebServiceUrl.REMOVE_RESUME;
		L.i(TAG, requestUrl);
	}
	
	/**
	 * Needs the fields filled by the constructor; isUpdate is passed to Netroid as given.
	 */
	public void mapperJson(Boolean isUpdate)
	{
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
		{
			public void onSuccess(String arg0)
			{
				try
				{
					L.d(TAG, arg0);
					// No cast is needed, because Gson's generic fromJson infers the target from
					// the assignment.
					response= gson.fromJson(arg0, new TypeToken<RemoveResumeResponse>()
					{}.getType());
		
					if (response==null)
						postEvent(new FailedEvent(193));
					postEvent(response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(193));
				}
			};
		@Override
		public void onError(NetroidError error)
		{
			super.onError(error);
			postEvent(new FailedEvent(193));
		}
		}, isUpdate);
	}
	
	/**
	 * Gson writes the package-visible userid field under the key userid.
	 */
	public class RemoveResume
	{
		String userid;

		public RemoveResume(String userid)
		{
			super();
			this.userid = userid;
		}
		
		
	}
}
