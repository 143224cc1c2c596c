/*
 * Deletes a show-info entry by user id and entry id and reports the outcome as an event. The
 * constructor serializes a DeleteShowInfoRequest once and builds the URL from
 * WebServiceUrl.HttpUrl plus DELETE_SHOW_INFO. mapperJson sends the JSON and posts the parsed
 * DeleteShowInfoResponse, or FailedEvent(25) on a null parse, an exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeleteShowInfoRequest;
import com.ixneza.protocol.response.DeleteShowInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class DeleteShowInfoDao extends BaseDao
{

	private String TAG = "DeleteShowInfoDao";
	private DeleteShowInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeleteShowInfoDao(Context context, String paramUserid, String paramId)
	{
		super(context);
		try
		{
			// The request is serialized once here; a failure leaves requestJson null.
			DeleteShowInfoRequest req = new DeleteShowInfoRequest(paramUserid, paramId);
			requestJson = gson.toJson(req);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.DELETE_SHOW_INFO;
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
					// Empty replies make Gson return null, which the check below reports as
					// FailedEvent(25).
					response = gson.fromJson(paramResponse, new TypeToken<DeleteShowInfoResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);
					if (response == null)
					{
						postEvent(new FailedEvent(25));
						return;
					}

					postEvent(response);
				} catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(25));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				// The library listener's onError runs before code 25 is posted.
				super.onError(error);
				postEvent(new FailedEvent(25));

			}
		}, isUpdate);
	}

}
