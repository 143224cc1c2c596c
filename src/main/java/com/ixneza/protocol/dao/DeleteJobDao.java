/*
 * Deletes a job entry for a user and reports the result as an event. The constructor serializes a
 * DeleteJobRequest from the user id and job info id and builds the URL from WebServiceUrl.HttpUrl
 * plus DELETE_JOB. mapperJson sends the prepared JSON and posts the parsed DeleteJobResponse, or
 * FailedEvent(33) when parsing yields null, throws, or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.DeleteJobRequest;
import com.ixneza.protocol.response.DeleteJobResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class DeleteJobDao extends BaseDao
{

	private String TAG = "DeleteJobDao";
	private DeleteJobResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeleteJobDao(Context context, String paramUserid, String paramJobinfoid)
	{
		super(context);
		try
		{
			// The JSON is built once here, so calling mapperJson again resends the same body.
			DeleteJobRequest req = new DeleteJobRequest(paramUserid, paramJobinfoid);
			requestJson = gson.toJson(req);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.DELETE_JOB;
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
					// A body that parses to null, such as an empty one, is posted as
					// FailedEvent(33) by the check below.
					response = gson.fromJson(paramResponse, new TypeToken<DeleteJobResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);
					if (response == null)
					{
						postEvent(new FailedEvent(33));
						return;
					}

					postEvent(response);
				} catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(33));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				// The library listener's onError runs before the failure event is posted.
				super.onError(error);
				postEvent(new FailedEvent(33));

			}
		}, isUpdate);
	}

}
