/*
 * Sends a people search built from a map to the HttpUrl base and reports the outcome through
 * postEvent. The constructor serializes a SearchPeopleRequest once and logs the URL at debug
 * level. mapperJson sends the stored JSON and parses the reply into a SearchPeopleResponse. A
 * parsed reply is posted; an empty body, a parse exception or a request error each post a
 * FailedEvent with 12.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.SearchPeopleRequest;
import com.ixneza.network.protocol.response.SearchPeopleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class SearchPeopleDao extends BaseDao {

	private String TAG = "SearchPeopleDao";
	private String requestJson = null;
	private SearchPeopleResponse response;
	String requestUrl = null;

	public SearchPeopleDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// Any exception SearchPeopleRequest raises while reading the map is only printed, so
			// requestJson remains null.
			requestJson = gson.toJson(new SearchPeopleRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCH_PEOPLE;
		L.d(TAG, requestUrl);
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
											new TypeToken<SearchPeopleResponse>() {
											}.getType());
							// Gson returns null for an empty reply. This branch reports it with
							// code 12, the same as the catch and onError.
							if (response == null) {
								postEvent(new FailedEvent(12));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(12));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(12));
					}
				}, isUpdate);
	}

}
