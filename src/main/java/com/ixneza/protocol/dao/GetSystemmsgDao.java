/*
 * Requests a page of system messages for a user from the helper base URL and reports the outcome
 * as an event. The constructor serializes a GetSystemmsgRequest and builds the URL. mapperJson
 * sends them through Netroid with the caller's isUpdate flag. Success posts the parsed
 * GetSystemmsgResponse, while a null parse, a parse exception or a network error all post
 * FailedEvent(52).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetSystemmsgResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取系统消息
 *
 */
public class GetSystemmsgDao extends BaseDao {
	/**
	 * Log tag used for both the URL line in the constructor and the reply line in onSuccess.
	 */
	private String TAG = "RegisterDao";

	private GetSystemmsgResponse response;
	private String requestJson = null;
	String requestUrl = null;
	/**
	 * num and marktime go into the request as given; no range or format check is made here.
	 */
	public GetSystemmsgDao(Context context,String userid, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetSystemmsgRequest(userid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL + "getsystemmsg";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetSystemmsgResponse>() {
									}.getType());

							// Catches the empty-body case, where Gson returns null instead of
							// throwing.
							if (null == response) {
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
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(52));
					}
				}, isUpdate);
	}

	/**
	 * Gson reads the fields directly, so these getters and setters play no part in serialization;
	 * changing a field name changes the JSON key.
	 */
	public class GetSystemmsgRequest {
		private String userid;
		private int num;
		private String marktime;
		public GetSystemmsgRequest(String userid,int num,String marktime){
			this.userid = userid;
			this.num = num;
			this.marktime = marktime;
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
