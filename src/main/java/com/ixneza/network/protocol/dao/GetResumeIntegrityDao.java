/*
 * Fetches how complete a user's resume is, caches that value in DataCacheHelper and then posts the
 * GetResumeIntegrityResponse. The request body comes from GetResumeIntegrityRequest, which extends
 * BaseRequest. Any fields BaseRequest declares are therefore serialized by gson alongside userid.
 * A null reply, a parse error and a network error each post FailedEvent(170).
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
import com.ixneza.network.protocol.response.GetResumeIntegrityResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetResumeIntegrityDao extends BaseDao {

	private String TAG = GetResumeIntegrityDao.class.getSimpleName();
	private String requestJson = null;
	private GetResumeIntegrityResponse response;
	private String requestUrl = null;

	public GetResumeIntegrityDao(Context mcontext, String id) {
		super(mcontext);
		try {
			requestJson = gson.toJson(new GetResumeIntegrityRequest(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_RESUME_INTEGRITY;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetResumeIntegrityResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(170));
						return;
					}
					// The cache is written before the event is posted, so a subscriber reading
					// DataCacheHelper when the event arrives sees the new value. If getIntegrity
					// or the cache write throws, the catch posts FailedEvent(170) instead of the
					// response.
					DataCacheHelper.setResumeIntegrity(response.getIntegrity());
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(170));
				}
			}

			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(170));
			}
		}, isUpdate);
	}

	public class GetResumeIntegrityRequest extends BaseRequest {
		private String userid;

		public GetResumeIntegrityRequest(String id) {
			userid = id;
		}
	}

}
