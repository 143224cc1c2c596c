/*
 * Deletes a live-info record identified by user id and mid, and reports the outcome as an event.
 * The constructor serializes the two ids once and joins WebServiceUrl.helperURL with
 * DELETE_LIVE_INFO. mapperJson sends the JSON and posts the parsed DeleteLiveInfoResponse, or
 * FailedEvent(141) on a null parse, an exception or a transport error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.DeleteLiveInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class DeleteLiveInfoDao extends BaseDao
{

	private DeleteLiveInfoResponse response;
	private String TAG = DeleteLiveInfoDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;

	public DeleteLiveInfoDao(Context context, String paramUserid, String paramMid)
	{
		super(context);
		try
		{
			// Serialization happens only here; if it throws, requestJson stays null and later
			// sends carry no body built from these ids.
			requestJson = gson.toJson(new DeleteLiveInfoRequest(paramUserid, paramMid));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.DELETE_LIVE_INFO;
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate)
	{
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
		{

			@Override
			public void onSuccess(String paramResponse)
			{
				try
				{
					// Gson returns null for an empty body, which is reported as failure code 141
					// below rather than posted as a response.
					response = gson.fromJson(paramResponse, new TypeToken<DeleteLiveInfoResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);

					if (response == null)
					{
						postEvent(new FailedEvent(141));
						return;
					}
					postEvent(response);

				} catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(141));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				super.onError(error);
				postEvent(new FailedEvent(141));

			}
		}, isUpdate);
	}

	/**
	 * Serialized by Gson; its field names userid and mid are the JSON keys the endpoint receives.
	 */
	public class DeleteLiveInfoRequest
	{

		String userid;
		String mid;

		public DeleteLiveInfoRequest(String paramUserid, String paramMid)
		{
			userid = paramUserid;
			mid = paramMid;
		}
	}
}
