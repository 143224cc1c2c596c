/*
 * Sends a job search built from a map to the HttpUrl base, not the helper URL used by the save
 * requests, and posts the result. SearchJobRequest turns the map into the request object, which is
 * serialized once in the constructor. mapperJson sends it and parses the reply into a
 * SearchJobResponse. A parsed reply is posted, while an empty body, a parse exception or a request
 * error posts a FailedEvent with 13.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.SearchJobRequest;
import com.ixneza.network.protocol.response.SearchJobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class SearchJobDao extends BaseDao {

	private String TAG = "SearchJobDao";
	private String requestJson = null;
	private SearchJobResponse response;
	String requestUrl = null;

	public SearchJobDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// Whatever SearchJobRequest throws while reading the map is caught here, leaving
			// requestJson null.
			requestJson = gson.toJson(new SearchJobRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCH_JOB;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<SearchJobResponse>() {
											}.getType());
							// Null means Gson read an empty body, reported with code 13 like any
							// other failure.
							if (response == null) {
								postEvent(new FailedEvent(13));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(13));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(13));
					}
				}, isUpdate);
	}

}
