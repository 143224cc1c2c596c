/*
 * Fetches system messages for a user, num at a time starting from marktime, and posts a
 * GetSystemmsgResponse or FailedEvent(52). The constructor turns a GetSystemmsgRequest into JSON
 * with the inherited gson and fixes a URL built from helperURL and a literal path. mapperJson
 * sends it and handles the reply in a Listener callback. That callback stores the parsed reply in
 * response before posting it.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetSystemmsgResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetSystemmsgDao extends BaseDao {

	private String TAG = "GetSystemmsgDao";
	private String requestJson = null;
	private GetSystemmsgResponse response;
	String requestUrl = null;

	public GetSystemmsgDao(Context mcontext, String userid, int num,String marktime) {
		super(mcontext);
		try {
			requestJson = gson.toJson(new GetSystemmsgRequest(userid, num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getsystemmsg";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0,new TypeToken<GetSystemmsgResponse>() {}.getType());
					if (response == null) {
						// A null parse result, for instance from an empty body, is treated like a
						// parse error. Callers thus get either the response or the single
						// FailedEvent(52).
						postEvent(new FailedEvent(52));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(52));
				}
			}

			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(52));
			}
		}, isUpdate);
	}

	/**
	 * gson serializes the three fields directly, so the body reflects the field values set through
	 * the constructor or setters, not the getters.
	 */
	public class GetSystemmsgRequest {
		private String userid;
		private int num;
		private String marktime;
		
		public GetSystemmsgRequest(String userid, int num,String marktime) {
			super();
			this.userid = userid;
			this.num = num;
			this.marktime=marktime;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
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
