/*
 * Reports a job's status change to the helper service, identifying the job by user id and job-info
 * id and sending an integer status. The constructor stores the serialized request and the URL, and
 * mapperJson sends them through Netroid. The listener posts the parsed SetJobStatusResponse, or
 * FailedEvent(167) when the parse is null, parsing throws, or the request fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.SetJobStatusResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetJobStatusDao extends BaseDao
{
	private String TAG = SetJobStatusDao.class.getSimpleName();

	private String requestJson = null;

	private String requestUrl = null;

	/**
	 * Package-private, unlike the private response fields in the other request classes here. It
	 * holds only the most recent parsed reply.
	 */
	SetJobStatusResponse response;

	public SetJobStatusDao(Context context, String userid, String jobinfoid, int status)
	{
		super(context);

		try
		{
			requestJson = gson.toJson(new SetJobStatusRequest(userid, jobinfoid, status));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SET_JOB_STATUS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate)
	{
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
		{
			@Override
			public void onSuccess(String json)
			{
				try
				{
					// The raw body is logged before parsing, so it is still recorded when Gson
					// then throws.
					L.d(TAG, json);

					response = gson.fromJson(json, new TypeToken<SetJobStatusResponse>()
					{
					}.getType());

					// A null parse comes from an empty body and is reported like an error, with
					// code 167.
					if (response == null)
					{
						postEvent(new FailedEvent(167));
						return;
					}

					postEvent(response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(167));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				super.onError(error);
				postEvent(new FailedEvent(167));
			}

		}, isUpdate);
	}

	/**
	 * Gson still serializes these package-private fields by name, since it ignores access
	 * modifiers and skips only static and transient fields by default.
	 */
	public class SetJobStatusRequest extends BaseRequest
	{

		String userid;

		String jobinfoid;

		int status;

		public SetJobStatusRequest(String userid, String jobinfoid, int status)
		{
			super();
			this.userid = userid;
			this.jobinfoid = jobinfoid;
			this.status = status;
		}

	}

}
