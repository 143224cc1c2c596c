/*
 * Builds the JSON body once, in the constructor, from the caller's map, and fixes the target
 * address as HttpUrl + SETBASICINFO. mapperJson then sends that body through Netroid with a String
 * listener. The listener parses the reply with the gson inherited from BaseDao and reports through
 * postEvent. Subscribers get the parsed response on success, or FailedEvent(78) when parsing
 * yields null, parsing throws, or the request errors, so those three failures look the same to
 * them.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.BasicInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

/**
 * Sends the caller's map of base-info keys to setbaseinfo and posts the BasicInfoResponse, or
 * FailedEvent(78) on any failure.
 */
public class BasicInfoDao extends BaseDao {

	private String TAG = "BasicInfoDao";
	private String requestJson = null;
	private BasicInfoResponse response;
	String requestUrl = null;

	public BasicInfoDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// If toJson throws, the stack trace is printed and requestJson stays null.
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
			public void onSuccess(String json) {
				try {
					L.d(TAG, json);
					response = gson.fromJson(json, new TypeToken<BasicInfoResponse>() {
					}.getType());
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
