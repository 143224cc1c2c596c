/*
 * Posts a user's comment on an activity to the helper server. The constructor serializes userid,
 * actid and content into a JSON body and appends the literal path "commentactivity" to helperURL.
 * mapperJson sends it and answers only through events: the parsed CommentActivityResponse on
 * success, or FailedEvent(126) for a null parse, a parse exception or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.CommentActivityResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CommentActivityDao extends BaseDao{
	
	private String TAG = CommentActivityDao.class.getSimpleName();
	private CommentActivityResponse response;
	private String requestJson = null;
	String requestUrl=null;
	public CommentActivityDao(Context context,String userid,String actid,String content) {
		super(context);
		try
		{
			requestJson   = gson.toJson(new CommentActivityRequest(userid,actid,content));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The path is a string literal here rather than a WebServiceUrl constant, so it has to be
		// edited in this file if the endpoint changes.
		requestUrl  = WebServiceUrl.helperURL + "commentactivity";
		L.i(TAG+"",requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					response = gson.fromJson(json, new TypeToken<CommentActivityResponse>() {}.getType());
					L.d(TAG,json);
					if (response==null){
						postEvent(new FailedEvent(126));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(126));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(126));
			}
		}, isUpdate);
	}
	
	/**
	 * Gson uses the three field names as the JSON keys.
	 */
	public class CommentActivityRequest{
		private String userid;
		private String actid;
		private String content;
		
		public CommentActivityRequest(String userid, String actid,String content) {
			this.userid = userid;
			this.actid = actid;
			this.content=content;
		}
	}
}
