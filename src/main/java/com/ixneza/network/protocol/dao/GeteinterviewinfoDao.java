/*
 * Sends a userid and mid as JSON to the helper endpoint geteinterviewinfo, then posts either the
 * parsed GeteinterviewinfoResponse or FailedEvent(57). The request body is built once in the
 * constructor from the inner GeteinterviewinfoRequest. mapperJson can then be called to send it,
 * passing isUpdate straight to Netroid.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GeteinterviewinfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GeteinterviewinfoDao extends BaseDao {
	private String TAG=GeteinterviewinfoDao.class.getSimpleName();
	private GeteinterviewinfoResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GeteinterviewinfoDao(Context context, String userid,String mid) {
		super(context);
		
		try {
			requestJson = gson.toJson(new GeteinterviewinfoRequest(userid, mid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "geteinterviewinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					// The raw reply is logged before parsing, so it appears in the log even when
					// Gson then throws and FailedEvent(57) is posted.
					L.d(TAG, str);
					response = gson.fromJson(str,new TypeToken<GeteinterviewinfoResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(57));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(57));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(57));
			}
		},isUpdate);
	}

	/**
	 * Gson's default naming turns the two fields into the JSON keys userid and mid, so renaming a
	 * field changes the request body the server receives.
	 */
	public class GeteinterviewinfoRequest{
		private String userid;
		private String mid;
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
		}
		public GeteinterviewinfoRequest(String userid, String mid) {
			super();
			this.userid = userid;
			this.mid = mid;
		}
		
	}
}
