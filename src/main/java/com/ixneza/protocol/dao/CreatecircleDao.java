/*
 * Asks the server to create a circle from a caller-supplied key/value map and reports the reply as
 * an event. The constructor hands the map to CreatecircleRequest, serializes the result once and
 * appends "createcircle" to WebServiceUrl.helperURL. mapperJson sends that JSON and posts the
 * parsed CreatecircleResponse, or FailedEvent(94) on any failure.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.CreatecircleRequest;
import com.ixneza.network.protocol.response.CreatecircleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class CreatecircleDao extends BaseDao
{

	private String TAG = "CreatecircleDao";
	private CreatecircleResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public CreatecircleDao(Context context, HashMap<String, Object> map)
	{
		super(context);
		try
		{
			// If building or serializing the request throws, the DAO is still created with
			// requestJson left null.
			CreatecircleRequest req = new CreatecircleRequest(map);
			requestJson = gson.toJson(req);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + "createcircle";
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
					// The parsed result is kept in the response field; each successful call to
					// mapperJson overwrites it.
					response = gson.fromJson(paramResponse, new TypeToken<CreatecircleResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);
					if (response == null)
					{
						postEvent(new FailedEvent(94));
						return;
					}

					postEvent(response);
				} catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(94));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				// Network failures post the same code 94 as a null or unparseable reply.
				super.onError(error);
				postEvent(new FailedEvent(94));

			}
		}, isUpdate);
	}

}
