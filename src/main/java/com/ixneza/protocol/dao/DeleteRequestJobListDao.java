/*
 * Deletes a batch of requested-job entries for a user and reports the result as an event. The
 * constructor wraps the user id and the list in a DeleteRequestJobListRequest, serializes it once
 * and joins WebServiceUrl.helperURL with DELETE_REQUEST_JOB_LIST. mapperJson sends that JSON and
 * posts the parsed DeleteRequestJobListResponse, or FailedEvent(148) on any failure.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.DeleteRequestJobItem;
import com.ixneza.protocol.response.DeleteRequestJobListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.ArrayList;

public class DeleteRequestJobListDao extends BaseDao
{

	private DeleteRequestJobListResponse response;
	private String TAG = DeleteRequestJobListDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;

	public DeleteRequestJobListDao(Context context, String paramUserid, ArrayList<DeleteRequestJobItem> paramList)
	{
		super(context);
		try
		{
			// The list is serialized here, so items the caller adds to or removes from paramList
			// afterwards are not sent.
			requestJson = gson.toJson(new DeleteRequestJobListRequest(paramUserid, paramList));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.DELETE_REQUEST_JOB_LIST;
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
					// Parsing runs before logging, so an unparseable reply is not logged and only
					// its stack trace is printed.
					response = gson.fromJson(paramResponse, new TypeToken<DeleteRequestJobListResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);

					if (response == null)
					{
						postEvent(new FailedEvent(148));
						return;
					}
					postEvent(response);

				} catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(148));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				// Transport errors share code 148 with parse failures, after the library
				// listener's own onError runs.
				super.onError(error);
				postEvent(new FailedEvent(148));
			}
		}, isUpdate);
	}

	/**
	 * Holds the caller's list reference as given; Gson writes every DeleteRequestJobItem as an
	 * element of the list array, and an empty list is sent as an empty array.
	 */
	public class DeleteRequestJobListRequest
	{
		private String userid;
		private ArrayList<DeleteRequestJobItem> list;

		public DeleteRequestJobListRequest(String paramUserid, ArrayList<DeleteRequestJobItem> paramList)
		{
			userid = paramUserid;
			list = paramList;
		}
	}
}
