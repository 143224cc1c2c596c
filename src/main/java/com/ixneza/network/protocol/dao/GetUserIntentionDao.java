/*
 * Loads a user's intention list from the helperURL base, caches its data in DataCacheHelper and
 * then posts the GetUserIntentionResponse. An empty reply, parse error, cache error or network
 * error all post FailedEvent(207). The body is logged before each send and the reply is logged
 * before parsing. That means even malformed replies show up in the log.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetUserIntentionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetUserIntentionDao extends BaseDao {
	private GetUserIntentionResponse response;
	/**
	 * The tag follows the class's simple name, so it stays correct if the class is renamed.
	 */
	private String TAG = GetUserIntentionDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;

	public GetUserIntentionDao(Context context, String userid) {
		super(context);
		try {
			requestJson = gson
					.toJson(new GetUserIntentionRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_USER_INTENTION;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetUserIntentionDao.this.response = gson.fromJson(response, new TypeToken<GetUserIntentionResponse>(){}
									.getType());

							if (GetUserIntentionDao.this.response == null) {
								postEvent( new FailedEvent(207));
								return;
							}
							// The list from getData() is cached before posting. If getData or the
							// cache call throws, the catch posts FailedEvent(207) instead of the
							// response, even though parsing succeeded.
							DataCacheHelper
									.setUserIntentionList(GetUserIntentionDao.this.response
											.getData());
							postEvent(GetUserIntentionDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent( new FailedEvent(207));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent( new FailedEvent(207));
					}
				},isUpdate);
	}

	/**
	 * Extending BaseRequest means Gson also writes any fields that BaseRequest declares next to
	 * userid.
	 */
	public class GetUserIntentionRequest extends BaseRequest {

		private String userid;

		public GetUserIntentionRequest(String userid) {
			this.userid = userid;

		}
	}
}
