/*
 * Asks the server for the identity details of one resume, identified by a user id, and posts the
 * parsed GetResumeIdentityResponse. Unlike most of the requests in this package, the URL is built
 * on WebServiceUrl.HttpUrl rather than helperURL. Construction prepares the body and URL.
 * mapperJson sends them and, in the callback, posts either the response or FailedEvent(198).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetResumeIdentityResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetResumeIdentityDao extends BaseDao {

	private String TAG = GetResumeIdentityDao.class.getSimpleName();
	private String requestJson = null;
	private GetResumeIdentityResponse response;
	private String requestUrl = null;
	
	public GetResumeIdentityDao(Context mcontext, String id) {
		super(mcontext);
		try {
			requestJson = gson.toJson(new GetIdentityResume(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_RESUME_IDENTITYINFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// The outgoing body is logged before sending, so a null requestJson left by a failed
		// constructor shows up in the log.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG, arg0);
					response = gson.fromJson(arg0,new TypeToken<GetResumeIdentityResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(198));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(198));
				}
			}

			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(198));
			}
		}, isUpdate);
	}

	public class GetIdentityResume {
		String userid;

		/**
		 * The id argument is stored in the field named userid, which is what gson serializes.
		 */
		public GetIdentityResume(String id) {
			userid = id;
		}
	}
}
