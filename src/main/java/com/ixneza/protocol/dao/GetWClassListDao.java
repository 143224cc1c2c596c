/*
 * Requests a page of class entries for a user from the HttpUrl base, using a GetWClassListRequest
 * built from user id, count and mark time. mapperJson sends the prepared body and posts the parsed
 * GetWClassListResponse. It posts FailedEvent(49) instead when parsing yields null, parsing
 * throws, or the network call fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetWClassListRequest;
import com.ixneza.protocol.response.GetWClassListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取印象班级
 *
 */
public class GetWClassListDao extends BaseDao {

	private String TAG = GetWClassListDao.class.getSimpleName();
	private GetWClassListResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetWClassListDao(Context context,String userid, int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetWClassListRequest(userid, num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl + WebServiceUrl.GET_WCLASS_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							// Each success overwrites the response field, so the instance keeps
							// only the latest reply.
							response = gson.fromJson(arg0,
									new TypeToken<GetWClassListResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (null == response) {
								postEvent(new FailedEvent(49));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(49));
						}

					}

					@Override
					public void onError(NetroidError error) {
						// Runs the parent listener's handling first, then posts the failure event.
						super.onError(error);
						postEvent(new FailedEvent(49));
					}
				}, isUpdate);
	}
}
