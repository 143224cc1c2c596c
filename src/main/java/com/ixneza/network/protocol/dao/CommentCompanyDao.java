/*
 * Posts a user's comment on a company to the helper server, in the same way CommentActivityDao
 * does but with a different body and path. The constructor serializes userid, companyid and
 * content and builds the URL from helperURL plus the literal "commentcompany". mapperJson sends it
 * and posts either the parsed CommentCompanyResponse or FailedEvent(125) when parsing yields null,
 * parsing throws, or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.CommentCompanyResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CommentCompanyDao extends BaseDao{
	
	private String TAG =CommentCompanyDao.class.getSimpleName();
	private CommentCompanyResponse response;
	private String requestJson = null;
	String requestUrl=null;
	public CommentCompanyDao(Context context, String userid, String companyid, String content) {
		super(context);
		try
		{
			requestJson   = gson.toJson(new CommentCompanyRequest(userid,companyid,content));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Unlike the endpoints built from WebServiceUrl constants, this path is a literal, so a
		// route change needs an edit here.
		requestUrl  = WebServiceUrl.helperURL + "commentcompany";
		L.i(TAG+"",requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					response = gson.fromJson(json, new TypeToken<CommentCompanyResponse>() {}.getType());
					L.d(TAG,json);
					if (response==null){
						postEvent(new FailedEvent(125));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(125));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(125));
			}
		}, isUpdate);
	}
	
	/**
	 * The body carries the key companyid, not id, so the server-side name must match this field.
	 */
	public class CommentCompanyRequest{
		private String userid;
		private String companyid;
		private String content;
		
		public CommentCompanyRequest(String userid, String companyid,String content) {
			this.userid = userid;
			this.companyid = companyid;
			this.content = content;
		}
	}
}
