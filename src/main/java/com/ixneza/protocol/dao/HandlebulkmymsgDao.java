/*
 * Sends a user id with two integer selectors, mtype and type, to the HANDLE_BULK_MYMSG path under
 * helperURL. The body is built from the nested HandlebulkmymsgRequest. mapperJson sends the
 * request through Netroid and posts either the parsed HandlebulkmymsgResponse or FailedEvent(146).
 * The failure event is posted for a null parse, a parse exception or a Netroid error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.HandlebulkmymsgResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class HandlebulkmymsgDao extends BaseDao {
	/**
	 * The log tag comes from the class's simple name, so it follows a rename of the class, unlike
	 * the literal tags in the sibling DAOs.
	 */
	private String TAG = HandlebulkmymsgDao.class.getSimpleName();
	private HandlebulkmymsgResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public HandlebulkmymsgDao(Context context, String userid, int mtype,
			int type) {
		super(context);
		try {
			// The constructor takes mtype before type, and they are passed on in the same order.
			// Swapping the two ints at a call site compiles but sends different values.
			requestJson = gson.toJson(new HandlebulkmymsgRequest(userid, mtype, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.HANDLE_BULK_MYMSG;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(
									arg0, new TypeToken<HandlebulkmymsgResponse>() {
									}.getType());
							// Gson gives null for an empty reply, which is posted as failure code
							// 146 rather than as a response.
							if (response == null) {
								postEvent(new FailedEvent(146));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(146));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(146));
					}
				}, isUpdate);

	}
	/**
	 * The fields are package-private with no accessors. Gson reads fields directly, so userid,
	 * mtype and type are still written into the body.
	 */
	public class HandlebulkmymsgRequest extends BaseRequest{
		String userid;
		int mtype;
		int type;
		public HandlebulkmymsgRequest(String userid, int mtype, int type) {
			super();
			this.userid = userid;
			this.mtype = mtype;
			this.type = type;
		}
	}
}
