/*
 * Sends a user id, a message id and an integer type to the HANDLEMYMSG path. The body is built
 * from HandlemymsgRequest. mapperJson sends the request through Netroid and posts either the
 * parsed HandlemymsgResponse or FailedEvent(160). Failure code 160 covers a null parse, a thrown
 * parse exception and a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.HandlemymsgRequest;
import com.ixneza.protocol.response.HandlemymsgResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class HandlemymsgDao extends BaseDao {
	private String TAG = HandlemymsgDao.class.getSimpleName();
	private HandlemymsgResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public HandlemymsgDao(Context context, String userid, String msgid,
			int type) {
		super(context);
		try {
			requestJson = gson.toJson( new HandlemymsgRequest(userid,msgid,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This URL is built on WebServiceUrl.HttpUrl, not helperURL as in most DAOs here, so it
		// follows whatever base that constant holds.
		requestUrl = WebServiceUrl.HttpUrl +WebServiceUrl.HANDLEMYMSG;
		L.i(TAG, "requestUrl = "+requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(
									arg0, new TypeToken<HandlemymsgResponse>() {
									}.getType());
							// An empty reply deserializes to null and is reported as failure code
							// 160.
							if (response == null) {
								postEvent(new FailedEvent(160));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(160));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// The base listener handles the error first, then the failure event is
						// posted, so subscribers hear of the error after that handling.
						super.onError(error);
						postEvent(new FailedEvent(160));
					}
				}, isUpdate);

	}
}
