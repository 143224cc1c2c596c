/*
 * Posts a comment on a company and reports the result as an event. The constructor fixes the
 * request JSON and the URL. mapperJson sends that JSON and posts either the parsed
 * CommentCompanyResponse or FailedEvent(125).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.CommentCompanyResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CommentCompanyDao extends BaseDao
{

	private CommentCompanyResponse response;
	private String TAG = CommentCompanyDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;

	public CommentCompanyDao(Context context, String paramUserid, String paramCompanyid, String paramContent)
	{
		super(context);
		try
		{
			requestJson = gson.toJson(new CommentCompanyRequest(paramUserid, paramCompanyid, paramContent));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + "commentcompany";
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
					// A null result, such as from an empty body, is reported as a failure rather
					// than posted as a response.
					response = gson.fromJson(paramResponse, new TypeToken<CommentCompanyResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);

					if (response == null)
					{
						postEvent(new FailedEvent(125));
						return;
					}
					postEvent(response);

				} catch (Exception e)
				{
					// Parse errors, null results and transport errors all post the same code 125,
					// so subscribers cannot tell them apart by code.
					e.printStackTrace();
					postEvent(new FailedEvent(125));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				super.onError(error);
				postEvent(new FailedEvent(125));

			}
		}, isUpdate);
	}

	/**
	 * Serialized once in the DAO constructor; its field names, not the constructor's parameter
	 * names, become the JSON keys.
	 */
	public class CommentCompanyRequest
	{
		private String userid;
		private String companyid;
		private String content;

		/**
		 * paramActid is stored as companyid, so whatever the caller passes second is sent under
		 * the companyid key.
		 */
		public CommentCompanyRequest(String paramUserid, String paramActid, String paramContent)
		{
			userid = paramUserid;
			companyid = paramActid;
			content = paramContent;
		}

	}
}
