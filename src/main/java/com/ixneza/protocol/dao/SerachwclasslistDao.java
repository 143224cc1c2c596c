/*
 * Sends a SerachwclasslistRequest of userid, keyword, num and marktime to the HttpUrl base plus
 * SEARCHWCLASSLIST and parses the reply into a GetWClassListResponse. The body and URL are built
 * once in the constructor. Each mapperJson call sends them through Netroid and posts the parsed
 * response. It posts FailedEvent 73 instead when parsing returns null, parsing throws, or the
 * request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetWClassListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SerachwclasslistDao extends BaseDao {
	private String TAG = "SerachwclasslistDao";
	private String requestJson = null;
	private GetWClassListResponse response;
	String requestUrl = null;

	public SerachwclasslistDao(Context context,String userid,String keyword,int num,String marktime) {
		super(context);
		try {
			// If Gson fails here, the error is only printed. requestJson remains null, and the URL
			// below is still set.
			requestJson = gson.toJson(new SerachwclasslistRequest(userid, keyword, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCHWCLASSLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
			new Listener<String>() {
				
				@Override
				public void onSuccess(String arg0) {
					try {
						// Listeners receive a GetWClassListResponse for this search. The result
						// also replaces the response field on every reply.
						response = gson.fromJson(arg0,new TypeToken<GetWClassListResponse>() {
						}.getType());
						L.d(TAG, arg0);
						if (response == null) {
							postEvent(new FailedEvent(73));
							return;
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(73));
					}
				}
				
				@Override
				public void onError(NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(73));
				}
			}, isUpdate);

	}

	/**
	 * Without BaseRequest as a superclass, the JSON carries only these four fields, which Gson
	 * reads directly. The accessors play no part in what is sent.
	 */
	public class SerachwclasslistRequest {
		private String userid;
		private String keyword;
		private int num;
		private String marktime;
		public SerachwclasslistRequest(String userid, String keyword, int num,
				String marktime) {
			super();
			this.userid = userid;
			this.keyword = keyword;
			this.num = num;
			this.marktime = marktime;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getKeyword() {
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		public int getNum() {
			return num;
		}
		public void setNum(int num) {
			this.num = num;
		}
		public String getMarktime() {
			return marktime;
		}
		public void setMarktime(String marktime) {
			this.marktime = marktime;
		}
	}

}
