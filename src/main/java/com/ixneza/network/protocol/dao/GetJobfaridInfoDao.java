/*
 * Requests the getjobfaridinfo endpoint. The constructor serializes userid and actid through
 * GetJobfaridInfoRequest and builds the URL from helperURL plus a literal path, and mapperJson
 * sends the body. A non-null parsed reply is posted unchanged, with no caching. A null parse, an
 * exception during handling, or a network error posts FailedEvent(112).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfaridInfoRequest;
import com.ixneza.network.protocol.response.GetJobfaridInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetJobfaridInfoDao extends BaseDao {
	private String TAG = "GetJobfaridInfoDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetJobfaridInfoResponse response;

	public GetJobfaridInfoDao(Context context,String userid,String actid) {
		super(context);
		try {
			// If this throws, the error is only printed and requestJson stays null for the later
			// send.
			requestJson = gson.toJson(new GetJobfaridInfoRequest(userid,actid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The path is a string literal rather than a WebServiceUrl constant, so it must be edited
		// here if the endpoint changes.
		requestUrl = WebServiceUrl.helperURL + "getjobfaridinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetJobfaridInfoDao.this.response = gson.fromJson(response, new TypeToken<GetJobfaridInfoResponse>() {
					}.getType());
					// The branch is empty, so a non-null reply continues to the post; only null
					// returns early with the failure event.
					if (GetJobfaridInfoDao.this.response != null) {
					} else {
						postEvent(new FailedEvent(112));
						return;
					}
					postEvent(GetJobfaridInfoDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(112));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(112));
			}
		}, isUpdate);

	}
}
