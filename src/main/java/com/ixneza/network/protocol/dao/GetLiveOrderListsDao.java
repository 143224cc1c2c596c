/*
 * Asks the live service for a page of orders. The constructor packs userid, id, marktime and num
 * into a GetLiveOrderListsRequest, serializes it and builds the URL from liveURL and
 * GET_LIVE_ORDER_LISTS. mapperJson logs the body, sends it through Netroid and turns the reply
 * into one event: either the parsed GetLiveOrderListsResponse, or FailedEvent(166) after a null
 * parse, an exception or a network error. Each successful parse overwrites the response field.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetLiveOrderListsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetLiveOrderListsDao extends BaseDao {

	private String TAG = GetLiveOrderListsDao.class.getSimpleName();
	private String requestJson = null;

	private GetLiveOrderListsResponse response;
	private String requestUrl = null;

	/**
	 * The arguments go into the body unchanged; nothing here checks that num is positive or that
	 * marktime is set. Note the order: marktime comes before num.
	 */
	public GetLiveOrderListsDao(Context context, String userid, String id,
			String marktime, int num) {
		super(context);
		try {
			requestJson = gson.toJson(new GetLiveOrderListsRequest(userid, id,
					marktime, num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.liveURL+WebServiceUrl.GET_LIVE_ORDER_LISTS;

		L.i(TAG, requestUrl);
	}

	/**
	 * As a BaseRequest subclass, the JSON holds any BaseRequest fields beside these four.
	 */
	public class GetLiveOrderListsRequest extends BaseRequest {
		private String userid;
		private String id;
		private String marktime;
		private int num;

		public GetLiveOrderListsRequest(String userid, String id,
				String marktime, int num) {
			this.userid = userid;
			this.id = id;
			this.marktime = marktime;
			this.num = num;
			
		}
	}

	public void mapperJson(boolean isUpdate) {
		// Logs the body on every send; this is null if serialization failed in the constructor.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetLiveOrderListsResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(166));
								// The return stops the null case from also posting a null
								// response.
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(166));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(166));
					}
				}, isUpdate);
	}
}
