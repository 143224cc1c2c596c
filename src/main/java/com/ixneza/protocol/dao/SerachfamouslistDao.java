/*
 * Sends a SerachfamouslistRequest of userid, keyword, num and marktime to the HttpUrl base plus
 * SEARCHFAMOUSLIST and parses the reply into a GetFamousListResponse. The constructor serializes
 * the request and fixes the URL once. mapperJson sends it via Netroid and posts either the parsed
 * response or FailedEvent 72. The failure event is posted when parsing yields null, parsing
 * throws, or the network call fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SerachfamouslistDao extends BaseDao {
	private String TAG = "SerachfamouslistDao";
	private String requestJson = null;
	private GetFamousListResponse response;
	String requestUrl = null;

	public SerachfamouslistDao(Context context,String userid,String keyword,int num,String marktime) {
		super(context);
		try {
			// Serialization errors are printed and then swallowed, leaving requestJson null.
			requestJson = gson.toJson(new SerachfamouslistRequest(userid, keyword, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCHFAMOUSLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
			new Listener<String>() {
				
				@Override
				public void onSuccess(String arg0) {
					try {
						// The reply is parsed as GetFamousListResponse, so listeners receive that
						// type for this search. The result replaces the response field on every
						// reply.
						response = gson.fromJson(arg0,new TypeToken<GetFamousListResponse>() {
						}.getType());
						L.d(TAG, arg0);
						if (response == null) {
							postEvent(new FailedEvent(72));
							return;
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(72));
					}
				}
				
				@Override
				public void onError(NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(72));
				}
			}, isUpdate);

	}

	/**
	 * This type does not have BaseRequest as a superclass, so its JSON holds just these four
	 * fields. Gson reads them directly, and the getters and setters play no part in serialization.
	 */
	public class SerachfamouslistRequest {
		private String userid;
		private String keyword;
		private int num;
		private String marktime;
		public SerachfamouslistRequest(String userid, String keyword, int num,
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
