/*
 * Requests the details of one job for a user. The constructor serializes the user id and the job
 * id through GetJobInfoRequest and targets an endpoint under HttpUrl rather than helperURL, and
 * mapperJson sends the body. A non-null parsed reply is posted unchanged, with no caching. A null
 * parse, an exception while handling, or a network error posts FailedEvent(11).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobInfoRequest;
import com.ixneza.network.protocol.response.GetJobInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetJobInfoDao extends BaseDao {
	private String TAG = "GetJobInfoDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetJobInfoResponse response;

	public GetJobInfoDao(Context context,String userid,String jobinfoid) {
		super(context);

		try {
			// On a serialization error requestJson keeps its initial null, and that null is what
			// mapperJson later sends.
			requestJson = gson.toJson(new GetJobInfoRequest(userid,jobinfoid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_JOB_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetJobInfoDao.this.response = gson.fromJson(response, new TypeToken<GetJobInfoResponse>() {
					}.getType());
					if (GetJobInfoDao.this.response != null) {
					} else {
						postEvent(new FailedEvent(11));
						return;
					}
					// Nothing is cached here, so callers get the data only through this event.
					postEvent(GetJobInfoDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(11));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(11));
			}
		}, isUpdate);

	}

}
