/*
 * Sends a map-based MorecompanyRequest to the getmorecompany endpoint on the helper base. It then
 * publishes either the parsed MorecompanyResponse or a FailedEvent with code 78. The body and URL
 * are built once in the constructor, so repeated mapperJson calls on one instance resend the same
 * request. Parsing happens in the success callback. A null parse, a thrown exception and a network
 * error all end in the same failure event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.MorecompanyRequest;
import com.ixneza.network.protocol.response.MorecompanyResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

/**
 * 企业列表页企业认证信息
 */
public class GetMorecompanyDao extends BaseDao {

	private static final String TAG = "GetMorecompanyDao";
	private String requestJson;
	private String requestUrl;
	/**
	 * Holds the latest parse result, which each success callback overwrites, including with null
	 * when the body is empty.
	 */
	private MorecompanyResponse response=null;

	public GetMorecompanyDao(Context context, HashMap<String, Object> data) {
		super(context);

		try {
			// On a serialization exception only the stack trace is printed, and requestJson stays
			// unset.
			requestJson = gson.toJson(new MorecompanyRequest(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ "getmorecompany";

		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {

							L.d(TAG, response);
							GetMorecompanyDao.this.response = gson.fromJson(
									response,
									new TypeToken<MorecompanyResponse>() {

									}.getType());
							if (GetMorecompanyDao.this.response == null) {
								postEvent(new FailedEvent(78));
								return;
							}
							postEvent(GetMorecompanyDao.this.response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(78));
						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(78));
					}
				}, isUpdate);
	}
}
