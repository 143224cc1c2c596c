/*
 * Sends a praise for one comment to the server and reports the outcome as an event. The
 * constructor serializes the two ids into requestJson and builds requestUrl from helperURL.
 * mapperJson later posts that JSON, and from the Netroid callback it hands postEvent either the
 * parsed PraiseCommentResponse or a FailedEvent(227). The constructor must run before mapperJson,
 * because the listener only reads the fields set there.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.PraiseCommentResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class PriaseCommentDao extends BaseDao
{
	private static String TAG = "PriaseCommentDao";
	
	private String requestJson;
	private String requestUrl;
	private PraiseCommentResponse response;
	
	public PriaseCommentDao(Context context,String iv_id,String commentid)
	{
		super(context);
		
		try
		{
			// Any exception here is caught without action, so requestJson keeps its null default
			// when mapperJson sends it.
			requestJson = gson.toJson(new PraiseCommentRequest(iv_id,commentid));
		}
		catch (Exception e)
		{
			
		}
		
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.PRAISE_COMMENT;
		L.i(TAG, requestUrl+"");
	}
	
	public void mapperJson(boolean isUpdate)
	{
		L.i(TAG, requestJson+"");
		Netroid.sendJsonStringRequest(requestUrl,
				requestJson, new Listener<String>()
				{
					@Override
					public void onSuccess(String arg0)
					{
						try
						{
							L.d(TAG, arg0);
							response = (PraiseCommentResponse) gson.fromJson(
									arg0, new TypeToken<PraiseCommentResponse>()
									{
									}.getType());
							// The return keeps a null parse result from also being posted as a
							// response.
							if (response == null) {
								postEvent(new FailedEvent(227));
								return;
							}
							postEvent(response);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							postEvent(new FailedEvent(227));
						}
					}

					@Override
					public void onError(NetroidError error)
					{
						super.onError(error);
						postEvent(new FailedEvent(227));
					}
				}, isUpdate);

	}
	
	/**
	 * Gson writes its two private fields under their own names as the JSON request body.
	 */
	public class PraiseCommentRequest {
		
		private String iv_id;
		private String commentid;
		
		public PraiseCommentRequest(String iv_id,String commentid)
		{
			this.iv_id = iv_id;
			this.commentid = commentid;
		}
	}
}
