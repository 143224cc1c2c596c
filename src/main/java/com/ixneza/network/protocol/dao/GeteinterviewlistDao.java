/*
 * Sends userid, num, marktime and type as JSON to the helper endpoint geteinterviewlist, then
 * posts either the parsed GeteinterviewlistResponse or FailedEvent(56). The constructor serializes
 * the inner GeteinterviewlistRequest once. Each mapperJson call resends that same body, and each
 * successful reply replaces the response field before it is posted.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GeteinterviewlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GeteinterviewlistDao extends BaseDao {
	private String TAG=GeteinterviewlistDao.class.getSimpleName();
	private GeteinterviewlistResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GeteinterviewlistDao(Context context, String userid,int num,String marktime,int type) {
		super(context);
		
		try {
			// A failure here prints the trace and leaves requestJson null; the URL is still built,
			// so mapperJson can run afterwards.
			requestJson = gson.toJson(new GeteinterviewlistRequest(userid, num,marktime,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "geteinterviewlist";
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					// Logging the raw reply first keeps it visible even when parsing throws and
					// the catch posts FailedEvent(56).
					L.d(TAG, str);
					response = gson.fromJson(str,new TypeToken<GeteinterviewlistResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(56));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(56));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(56));
			}
		},isUpdate);
	}

	/**
	 * Field names become the JSON keys under Gson's default naming, so with num 20 and type 1 the
	 * body carries "num":20 and "type":1 beside userid and marktime. Renaming a field changes the
	 * wire format.
	 */
	public class GeteinterviewlistRequest{
		private String userid;
		private int num;
		private String marktime;
		private int type;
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
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public GeteinterviewlistRequest(String userid, int num,
				String marktime,int type) {
			super();
			this.userid = userid;
			this.num = num;
			this.marktime = marktime;
			this.type=type;
		}
		
	}
}
