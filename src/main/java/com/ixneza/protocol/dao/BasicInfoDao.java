/*
 * Turns a caller-built map into a JSON body at construction and sends it when mapperJson is
 * called, passing isUpdate straight to Netroid. The listener parses the reply with gson, keeps it
 * in the response field and hands it to postEvent. A null parse, a thrown exception and a
 * transport error all post the same failure event, so a listener gets exactly one of the two
 * outcomes per call.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import java.util.HashMap;

import com.ixneza.protocol.response.BasicInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * Sends the request and posts the parsed BasicInfoResponse, or FailedEvent(78) on any failure.
 */
public class BasicInfoDao extends BaseDao {
	private String TAG = "BasicInfoDao";
	private BasicInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public BasicInfoDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// Each map key becomes a JSON key, in HashMap iteration order; if this throws,
			// requestJson stays null.
			requestJson = gson.toJson(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETBASICINFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<BasicInfoResponse>() {
					}.getType());
					// Gson returns null for an empty body, so an empty reply posts the failure
					// instead of a null response.
					if (response == null) {
						postEvent(new FailedEvent(78));
					} else {
						postEvent(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(78));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(78));
			}
		}, isUpdate);
	}
}
