/*
 * Fetches a page of the positions the user has collected, sending user id, page size and marktime
 * as JSON to HttpUrl plus GET_COLLECTION. The constructor prepares the body and URL. Each
 * mapperJson call sends a fresh request, and its listener posts either the GetCollectionResponse
 * or FailedEvent code 29 through postEvent.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetCollectionRequest;
import com.ixneza.protocol.response.GetCollectionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取我收藏的职位
 */
public class GetCollectionDao extends BaseDao{

	private String TAG = "GetCollectionDao";
	private GetCollectionResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetCollectionDao(Context context, String userid, int num, String marktime) {
		super(context);

		try {
			requestJson = gson.toJson(new GetCollectionRequest(userid,
					num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_COLLECTION;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson.fromJson(
									json,new TypeToken<GetCollectionResponse>(){}.getType());
							// A null parse result, as from an empty body, is reported with the
							// same code as a thrown exception.
							if (response == null) {
								postEvent(new FailedEvent(29));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(29));
						}
					}

					@Override	
					public void onError(NetroidError error) {
						// Network errors post the same code 29, so the event alone does not tell a
						// subscriber whether sending or parsing failed.
						super.onError(error);
						postEvent(new FailedEvent(29));
					}
				}, addTokenHeader);
	}

	
}
