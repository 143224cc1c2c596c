/*
 * Requests job info for a userid and jobinfoid. The constructor serializes them into a
 * GetJobInfoRequest and targets GET_JOB_INFO on the HttpUrl base. mapperJson sends the body
 * through Netroid and posts the parsed GetJobInfoResponse to postEvent. It posts FailedEvent(11)
 * when the parse gives null or throws, or when the request fails. The response type comes from the
 * network.protocol.response package.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetJobInfoRequest;
import com.ixneza.network.protocol.response.GetJobInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobInfoDao extends BaseDao {
	
	private String TAG = "GetJobInfoDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetJobInfoResponse response;

	public GetJobInfoDao(Context context, String userid,String jobinfoid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetJobInfoRequest(userid, jobinfoid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_JOB_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {					
					L.d(TAG, arg0);
					// The anonymous TypeToken subclass carries the target type to Gson. For this
					// non-generic class it resolves the same as GetJobInfoResponse.class.
					response = gson.fromJson(arg0, new TypeToken<GetJobInfoResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(11));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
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
