/*
 * Posts a comment on an activity and reports the outcome as an event. The constructor serializes
 * the user id, activity id and text into JSON once and builds the URL. mapperJson sends that JSON
 * through Netroid, and its listener posts either the parsed CommentActivityResponse or a
 * FailedEvent through the inherited postEvent.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.CommentActivityResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CommentActivityDao extends BaseDao
{

	private CommentActivityResponse response;
	private String TAG = CommentActivityDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;

	public CommentActivityDao(Context context, String paramUserid, String paramActid, String paramContent)
	{
		super(context);
		try
		{
			// The body is fixed here, at construction; if serialization throws, requestJson stays
			// null and mapperJson still sends it.
			requestJson = gson.toJson(new CommentActivityRequest(paramUserid, paramActid, paramContent));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + "commentactivity";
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
					// Gson returns null for an empty body, which the check below turns into a
					// failure event instead of posting null.
					response = gson.fromJson(paramResponse, new TypeToken<CommentActivityResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);

					if (response == null)
					{
						postEvent(new FailedEvent(126));
						return;
					}
					postEvent(response);

				} catch (Exception e)
				{
					// Malformed JSON, or anything thrown by postEvent(response) above, lands here;
					// these paths post 126, while onError posts 125.
					e.printStackTrace();
					postEvent(new FailedEvent(126));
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

	public class CommentActivityRequest
	{
		private String userid;
		private String actid;
		private String content;

		public CommentActivityRequest(String paramUserid, String paramActid, String paramContent)
		{
			userid = paramUserid;
			actid = paramActid;
			content = paramContent;
		}

	}
}
