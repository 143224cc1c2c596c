/*
 * Packs seven values (uuid, userid, jobfairid, type, name, code, roomtype) into a body at
 * construction and posts it to liveURL plus REQUESTSTREAMID whenever mapperJson runs, forwarding
 * isUpdate to Netroid. This is the only dao here built on liveURL. The reply is parsed into
 * RequestStreamIdResponse, kept in response and handed to postEvent. A null parse, a parse
 * exception and a transport error all post the same failure event, so each send yields exactly one
 * outcome.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RequestStreamIdResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed RequestStreamIdResponse, or FailedEvent(131) on any failure.
 */
public class RequestStreamIdDao extends BaseDao {
	private String TAG = "RequestStreamIdDao";
	private RequestStreamIdResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public RequestStreamIdDao(Context context, String uuid, String userid, String jobfairid, int type, String name, String code, int roomtype) {
		super(context);
		try {
			// type and roomtype go out as JSON numbers and the other five as strings, each under
			// its field name.
			requestJson = gson.toJson(new Request(uuid, userid, jobfairid, type, name, code, roomtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.liveURL + WebServiceUrl.REQUESTSTREAMID;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<RequestStreamIdResponse>() {
					}.getType());
					// Gson returns null for an empty reply, which is treated as a failure.
					if (response == null) {
						postEvent(new FailedEvent(131));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(131));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base handler runs first, then the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(131));
			}
		}, isUpdate);
	}

	static class Request {
		private String uuid;
		private String userid;
		private String jobfairid;
		private int type;
		private String name;
		private String code;
		private int roomtype;

		Request(String uuid, String userid, String jobfairid, int type, String name, String code, int roomtype) {
			this.uuid = uuid;
			this.userid = userid;
			this.jobfairid = jobfairid;
			this.type = type;
			this.name = name;
			this.code = code;
			this.roomtype = roomtype;
		}
	}
}
