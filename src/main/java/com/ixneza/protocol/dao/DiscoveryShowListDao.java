/*
 * Requests a discovery list from WebServiceUrl.HttpUrl plus DISCOVERY_SHOW_LIST, using userid,
 * city, type, jobfarid, num and marktime as the request fields. The constructor serializes all six
 * arguments into one body. mapperJson sends it and posts the parsed DiscoveryShowListResponse, or
 * FailedEvent code 17 on an empty reply, a parse exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DiscoveryShowListRequest;
import com.ixneza.protocol.response.DiscoveryShowListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class DiscoveryShowListDao extends BaseDao {

	private String TAG = "DiscoveryShowListDao";
	private DiscoveryShowListResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DiscoveryShowListDao(Context context, String userid,
			String city, int type, String jobfarid, int num, String marktime) {
		super(context);


		try {
			DiscoveryShowListRequest requestBean = new DiscoveryShowListRequest(
					userid, city, type, jobfarid,num,marktime);
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.DISCOVERY_SHOW_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							response = gson
									.fromJson(
											result,
											new TypeToken<DiscoveryShowListResponse>() {
											}.getType());
							if (response == null) {
								postEvent(new FailedEvent(17));
								return;
							}
							// postEvent sits inside the try, so if it throws, the catch below also
							// posts code 17 after the response event.
							postEvent(response);
							// The body is logged a second time, and only once the response has
							// been posted.
							L.i(DiscoveryShowListDao.class, "response："+result);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(17));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(17));
					}
				}, isUpdate);
	}
}
