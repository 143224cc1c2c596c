/*
 * Builds a verification-code request from a phone number, an issend flag and a token, and posts it
 * to GET_MSG_CODE. The constructor serializes these into a GetMsgCodeRequest once. mapperJson
 * sends that body through Netroid. The callback posts the parsed GetMsgCodeResponse, or
 * FailedEvent code 5 when parsing yields null, throws, or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetMsgCodeRequest;
import com.ixneza.network.protocol.response.GetMsgCodeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetMsgCodeDao extends BaseDao {
	private String TAG = "GetMsgCodeDao";
	private GetMsgCodeResponse response;
	private String requestJson = null;
	String requestUrl = null;

	/**
	 * 获取验证码请求
	 * 
	 * @param context
	 * @param phonenum
	 *            手机号
	 * @param issend
	 * @param tokenstr
	 */
	public GetMsgCodeDao(Context context, String phonenum, int issend,
			String tokenstr) {
		super(context);
		try {
			requestJson = gson.toJson(new GetMsgCodeRequest(phonenum, issend,
					tokenstr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Uses the HttpUrl base rather than helperURL, so changing helperURL does not move this
		// endpoint.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_MSG_CODE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetMsgCodeDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetMsgCodeResponse>() {

									}.getType());
							if (GetMsgCodeDao.this.response == null) {
								postEvent(new FailedEvent(5));
								return;
							}
							postEvent(GetMsgCodeDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(5));

						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						// The Listener's own error handling runs first, and then the failure event
						// is posted so subscribers are still told.
						super.onError(simpleError);
						postEvent(new FailedEvent(5));

					}
				}, isUpdate);
	}
}
