/*
 * Builds the body from four values at construction and sends it each time mapperJson is called,
 * forwarding isUpdate to Netroid. On success the reply is parsed into GetMyMsgNewResponse, stored
 * in response and handed to postEvent. A null parse, a parsing exception or a transport error each
 * post the same failure event instead, so a caller waits for one of the two types.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetMyMsgNewResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed GetMyMsgNewResponse, or FailedEvent(168) on any failure.
 */
public class GetMyMsgNewDao extends BaseDao {
	private String TAG = "GetMyMsgNewDao";
	private GetMyMsgNewResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetMyMsgNewDao(Context context, String userid, int msgtype, int type, String marktime) {
		super(context);
		try {
			// The Request fields become the JSON keys, e.g. userid "7", msgtype 2, type 1 and
			// marktime "t" give the keys userid, msgtype, type and marktime with those values.
			requestJson = gson.toJson(new Request(userid, msgtype, type, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_MY_MSG_NEW;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetMyMsgNewResponse>() {
					}.getType());
					if (response == null) {
						postEvent(new FailedEvent(168));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(168));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base Listener handler runs first, then the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(168));
			}
		}, isUpdate);
	}

	/**
	 * Used only as the Gson body; no shown code reads its fields.
	 */
	static class Request {
		private String userid;
		private int msgtype;
		private int type;
		private String marktime;

		Request(String userid, int msgtype, int type, String marktime) {
			this.userid = userid;
			this.msgtype = msgtype;
			this.type = type;
			this.marktime = marktime;
		}
	}
}
