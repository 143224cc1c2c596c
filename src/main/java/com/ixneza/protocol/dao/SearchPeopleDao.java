/*
 * Wraps a caller map in a SearchPeopleRequest, serializes it once, and sends it to the HttpUrl
 * base plus SEARCH_PEOPLE. mapperJson parses the reply into a SearchPeopleResponse and posts it.
 * It posts FailedEvent 12 instead when parsing yields null, parsing throws, or the network call
 * fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.SearchPeopleRequest;
import com.ixneza.protocol.response.SearchPeopleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class SearchPeopleDao extends BaseDao {
	private String TAG = "SearchPeopleDao";
	private SearchPeopleResponse response;
	private String requestJson = null;
	String requestUrl = null;


	public SearchPeopleDao(Context context,HashMap<String, Object> map) {
		super(context);
		try {
			// A failure to serialize the map is only printed. requestJson then stays null while
			// the URL is still set.
			requestJson = BaseDao.gson.toJson(new SearchPeopleRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCH_PEOPLE;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					// Parsing happens after logging, so the raw body is recorded even when Gson
					// throws.
					response = BaseDao.gson.fromJson(arg0, new TypeToken<SearchPeopleResponse>() {}.getType());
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
				postEvent(new FailedEvent(12));
			}
		}, isUpdate);
	}
}
