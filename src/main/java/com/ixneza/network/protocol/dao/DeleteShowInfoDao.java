/*
 * Sends a request to delete show info, identified by userid and id, and publishes the result as an
 * event. The body and the HttpUrl-based URL are built once in the constructor. Each mapperJson
 * call sends them through Netroid and parses the reply into DeleteShowInfoResponse for postEvent.
 * FailedEvent(25) is posted when parsing gives null, when it throws, or when the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeleteShowInfoRequest;
import com.ixneza.network.protocol.response.DeleteShowInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeleteShowInfoDao extends BaseDao{

	private String TAG = "DeleteShowInfoDao";

	private String requestJson = null;

	private DeleteShowInfoResponse response;

	String requestUrl = null;


	public DeleteShowInfoDao(Context context, String userid, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new DeleteShowInfoRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Built on the HttpUrl base, as AppraiseliveDao is, rather than on the helperURL base.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.DELETE_SHOW_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {
				try {
					response = gson.fromJson(json, new TypeToken<DeleteShowInfoResponse>() {
					}.getType());
					// Logging follows parsing, so a reply that makes Gson throw is not logged.
					L.d(TAG, json);
					if (response == null) {
						postEvent(new FailedEvent(25));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(25));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				// The base Listener error handling runs first, and then failure 25 is posted.
				postEvent(new FailedEvent(25));
			}

		}, isUpdate);
	}

}
