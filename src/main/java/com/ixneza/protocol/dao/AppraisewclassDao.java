/*
 * Posts an appraisal with an id, a user id and content to the HttpUrl-based APPRAISE_WCLASS
 * endpoint. It then announces the parsed AppraisewclassResponse, or FailedEvent(70), on the
 * default event bus. The constructor fixes the JSON body and the URL. mapperJson sends them, and
 * its listener turns the outcome of each call into an event.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.AppraisewclassResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AppraisewclassDao extends BaseDao{
	private final String TAG = "AppraisewclassDao";
	private AppraisewclassResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	public AppraisewclassDao(Context context,String id,String userid,String content){
		super(context);
		try {
			// If toJson throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new AppraisewclassRequest(id,userid,content));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.APPRAISE_WCLASS;
		L.i(TAG,requestUrl);
	}
	/**
	 * Gson body whose field names are the JSON keys; the constructor takes id, userid and content
	 * in that order.
	 */
	@SuppressWarnings("serial")
	public class AppraisewclassRequest{
		private String id;
		private String userid;
		private String content;
		public AppraisewclassRequest(String id,String userid,String content){
			this.id = id;
			this.userid = userid;
			this.content = content;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		
	}
	public void mapperJson(Boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					// Malformed JSON throws inside the try and is reported as FailedEvent(70). A
					// null result from an empty body is reported the same way.
					response = gson.fromJson(arg0,new TypeToken<AppraisewclassResponse>(){}.getType());
					if(response==null){
						postEvent(new FailedEvent(70));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(70));
				}
			}
			// Transport errors also post FailedEvent(70), after the Listener's own onError has
			// run.
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(70));
			};
		},isUpdate);
	}
	
}
