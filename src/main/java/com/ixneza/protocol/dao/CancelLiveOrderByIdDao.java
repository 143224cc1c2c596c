/*
 * Cancels a live order by its id. The constructor wraps the id in a CancelLiveOrderByIdRequest,
 * serializes it, and targets liveURL plus CANCEL_LIVE_ORDER_BYID. mapperJson sends that body
 * through Netroid. The listener publishes the parsed CancelLiveOrderByIdResponse on the default
 * event bus. It posts FailedEvent(165) instead when the reply is empty or malformed, or when the
 * request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.CancelLiveOrderByIdResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CancelLiveOrderByIdDao extends BaseDao {

	private String TAG = CancelLiveOrderByIdDao.class.getSimpleName();
	private CancelLiveOrderByIdResponse response;
	private String requestJson = null;
	private String requestUrl = null;

	public CancelLiveOrderByIdDao(Context context, String oid) {
		super(context);
		try {
			requestJson = gson.toJson(new CancelLiveOrderByIdRequest(oid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.liveURL
				+ WebServiceUrl.CANCEL_LIVE_ORDER_BYID;
		L.i(TAG, requestUrl);
	}

	/**
	 * Extends BaseRequest, so Gson also writes any fields BaseRequest declares alongside id.
	 */
	public class CancelLiveOrderByIdRequest extends BaseRequest {
		private String id;

		public CancelLiveOrderByIdRequest(String oid) {
			this.id = oid;
		}
	}

	public void mapperJson(boolean isUpdate) {
		// The outgoing body is logged here, and the raw reply is logged in onSuccess before
		// parsing, so each exchange appears in the log.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<CancelLiveOrderByIdResponse>() {
											}.getType());
							if (response == null) {
								postEvent(new FailedEvent(165));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(165));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(165));
					};
				}, isUpdate);
	}

}
