/*
 * Sends a key-value map, wrapped in an EditCompanyInfoRequest, to WebServiceUrl.HttpUrl plus
 * EDIT_COMPANY_INFO. The constructor serializes the request once, and every mapperJson call
 * resends that body. The callback posts the parsed EditCompanyInfoResponse, or FailedEvent code 78
 * when the reply is empty or malformed or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.EditCompanyInfoRequest;
import com.ixneza.protocol.response.EditCompanyInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class EditCompanyInfoDao extends BaseDao {

	private String TAG = "EditCompanyInfoDao";
	private EditCompanyInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditCompanyInfoDao(Context context,
							  HashMap<String, Object> map) {
		super(context);
		try {
			// If Gson cannot serialize the request, the trace is printed and requestJson stays
			// null.
			EditCompanyInfoRequest requestBean = new EditCompanyInfoRequest(
					map);
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.EDIT_COMPANY_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// Logged before parsing, so malformed replies still appear in the log.
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<EditCompanyInfoResponse>() {
									}.getType());
							// An empty reply parses to null and is reported with the same code 78
							// as parse and network failures.
							if (response == null) {
								postEvent(new FailedEvent(78));
								return;
							}
							postEvent(response);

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
