/*
 * Requests the minvitelist data for one user from helperURL plus "minvitelist" and delivers the
 * result as an event. The constructor serializes a MinvitelistRequest holding only the user id.
 * mapperJson sends that body through Netroid. The listener posts the parsed MinvitelistResponse,
 * or FailedEvent(109) when the reply is empty, fails to parse, or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.MinvitelistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class MinvitelistDao extends BaseDao {
	private String TAG = "MinvitelistDao";

	private MinvitelistResponse response;

	private String requestJson = null;
	private String requestUrl = null;

	public MinvitelistDao(Context context, String userid) {
		super(context);
		try {
			// If serialization throws, requestJson keeps its initial null and the exception is
			// only printed.
			requestJson = gson.toJson(new MinvitelistRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + "minvitelist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// Parsing runs before the log call, so a reply that makes Gson throw
							// is never logged; only its stack trace is printed.
							response = gson.fromJson(arg0,
									new TypeToken<MinvitelistResponse>() {
									}.getType());
							L.d(TAG, arg0);
							// Gson yields null for an empty body, and that case returns early with
							// code 109 instead of posting a null response.
							if (response == null) {
								postEvent(new FailedEvent(
										109));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(
									109));
						}
					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						// The same code 109 is used for transport errors, so subscribers handle
						// every failure of this call the same way.
						postEvent(new FailedEvent(109));
					}
				}, isUpdate);
	}

	/*************** request ***************/
	public class MinvitelistRequest extends BaseRequest {
		/**
		 * The only field added on top of BaseRequest; under default naming it is sent as the key
		 * "userid".
		 */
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
