/*
 * Sends a search built from a caller-supplied map to the HttpUrl base plus SEARCH_JOB and posts
 * either the parsed SearchJobResponse or FailedEvent 13. The map is wrapped in a SearchJobRequest
 * and serialized once in the constructor, so later changes to the map do not reach the request
 * body.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.SearchJobRequest;
import com.ixneza.protocol.response.SearchJobResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class SearchJobDao extends BaseDao {
	private String TAG = "SearchJobDao";
	private String requestJson = null;
	private SearchJobResponse response;
	String requestUrl = null;

	public SearchJobDao(Context context,HashMap<String, Object> map) {
		super(context);
		try {
			requestJson = BaseDao.gson.toJson(new SearchJobRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}		
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCH_JOB;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					// The raw reply is logged before parsing, so a body that makes Gson throw
					// still appears in the log.
					L.d(TAG, arg0);
					response = BaseDao.gson.fromJson(arg0, new TypeToken<SearchJobResponse>() {}.getType());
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
				// Transport failures post the same code 13 that is used for parse failures.
				super.onError(error);
				postEvent(new FailedEvent(13));
			}
		}, isUpdate);
	}
}
