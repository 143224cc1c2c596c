/*
 * Fetches simple info for one user id from the HttpUrl base and keeps the last parsed reply, which
 * getResponse returns. The constructor prepares the JSON body and URL. mapperJson sends them and
 * posts either the parsed GetUserSimpleInfoResponse or FailedEvent(76). The failure event covers a
 * null parse, a parse exception and a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetUserSimpleInfoRequest;
import com.ixneza.network.protocol.response.GetUserSimpleInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取用户信息
 *
 */
public class GetUserSimpleInfoDao extends BaseDao {
	private String TAG = GetUserSimpleInfoDao.class.getSimpleName();
	 private String requestJson = null;
	 private String requestUrl = null;


	private GetUserSimpleInfoResponse response;


	public GetUserSimpleInfoDao(Context context,String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetUserSimpleInfoRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.GETUSERSIMPLEINFO;
		L.i(TAG, requestUrl);
	}

	/**
	 * Returns null until onSuccess has run. After an empty reply it holds null again, because the
	 * field is assigned before the null check.
	 */
	public GetUserSimpleInfoResponse getResponse() {
		return response;
	}



	/**
	 * 解析
	 */
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							response = gson.fromJson(arg0,
									new TypeToken<GetUserSimpleInfoResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (null == response) {
								postEvent(new FailedEvent(76));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(76));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(76));
					}
				}, isUpdate);
	}

}
