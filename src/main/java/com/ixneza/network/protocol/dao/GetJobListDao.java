/*
 * Loads job listings. The constructor packs userid, type, city, num and marktime into
 * GetJobListRequest and targets an endpoint under HttpUrl, and mapperJson sends that body. A
 * non-null reply is posted as it is, with no caching. A null parse, a handling exception or a
 * network error posts FailedEvent(10).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobListRequest;
import com.ixneza.network.protocol.response.GetJobListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetJobListDao extends BaseDao {
	private String TAG = "GetJobListDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetJobListResponse response;

	public GetJobListDao(Context context, String userid, int type, String city, int num, String marktime) {
		super(context);
		try {
			// All five arguments go into the body as given and none is checked here, so an empty
			// city or a num of 0 reaches the server unchanged.
			requestJson = gson.toJson(new GetJobListRequest(userid, type, city, num, marktime));

		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl =WebServiceUrl.HttpUrl + WebServiceUrl.GET_JOB_LIST;
		L.d(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetJobListDao.this.response = gson.fromJson(response, new TypeToken<GetJobListResponse>() {
					}.getType());
					// The branch is empty, so a non-null reply falls through to the post below;
					// only a null result returns early.
					if (GetJobListDao.this.response != null) {
					} else {
						postEvent(new FailedEvent(10));
						return;
					}
					postEvent(GetJobListDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(10));
				}

			}

			@Override
			public void onError(NetroidError error) {
				// The listener's own error handling runs first, then the failure event goes to
				// subscribers.
				super.onError(error);
				postEvent(new FailedEvent(10));
			}
		}, isUpdate);
	}
}
