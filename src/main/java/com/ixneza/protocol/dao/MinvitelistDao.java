/*
 * Fetches the minvitelist data for one user and publishes the result as an event. The constructor
 * wraps userid in the nested MinvitelistRequest, serializes it, and sets requestUrl to helperURL
 * plus the literal "minvitelist". mapperJson sends it through Netroid. The reply is parsed into a
 * MinvitelistResponse and posted, or FailedEvent(109) is posted when the parse result is null,
 * parsing throws, or onError fires.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.MinvitelistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class MinvitelistDao extends BaseDao {
	private String TAG = "MinvitelistDao";

	private MinvitelistResponse response;

	private String requestJson = null;

	private String requestUrl = null;

	public MinvitelistDao(Context context, String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new MinvitelistRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + "minvitelist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isShowCache) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {

						try {
							response = gson.fromJson(arg0,
									new TypeToken<MinvitelistResponse>() {
									}.getType());
							// Logging comes after parsing, so a body that makes Gson throw skips
							// this log and goes straight to the catch.
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(109));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(109));
						}

					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(109));
					}

				}, isShowCache);

	}

	/**
	 * Request body holding only the user id, and Gson also serializes whatever fields it inherits
	 * from BaseRequest.
	 */
	public class MinvitelistRequest extends BaseRequest {

		private String userid;

		public MinvitelistRequest(String userid) {
			this.userid = userid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

	}
}
