/*
 * Sends a live-order request, made of a user id, an item id, a title, a video image, a numeric
 * qtype, a time and an email, to the live service and reports the reply as an event. The
 * constructor serializes the request and builds the URL once, and mapperJson later sends that
 * stored JSON through Netroid. Success posts the parsed SendLiveOrderResponse. A null parse, a
 * parse exception or a network error posts FailedEvent(149).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.SendLiveOrderResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SendLiveOrderDao extends BaseDao{
	
	private String TAG = SendLiveOrderDao.class.getSimpleName();

	private SendLiveOrderResponse response;
	private String requestJson = null;

	String requestUrl = null;

	public SendLiveOrderDao(Context context, String userid, String id, String title, String videoimg, int qtype, String time, String email) {
		super(context);

		try {
			// qtype is an int, so Gson writes it as a JSON number while the other six values are
			// written as strings or null.
			requestJson = gson.toJson(new SendLiveOrderRequest(userid,id,title,videoimg,qtype,time,email));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This request uses liveURL as its base, unlike the helperURL base used by the other
		// request classes in this package.
		requestUrl = WebServiceUrl.liveURL + WebServiceUrl.SEND_LIVE_ORDER;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {

				try {
					response = gson.fromJson(json, new TypeToken<SendLiveOrderResponse>() {
					}.getType());

					L.d(TAG, json);

					// A null parse is reported with the same code 149 as a thrown exception or a
					// network error.
					if (response == null) {
						postEvent(new FailedEvent(149));
						return;
					}

					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(149));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				// The Listener's own error handling runs before the failure event is posted.
				postEvent(new FailedEvent(149));
			}
		}, isUpdate);
	}

	/**
	 * Gson serializes these private fields under their names, along with any fields inherited from
	 * BaseRequest.
	 */
	public class SendLiveOrderRequest extends BaseRequest {

		private String userid;
		private String id;
		
		private String title;
		private String videoimg;
		private int qtype;
		private String time;
		private String email;

		public SendLiveOrderRequest(String userid, String id, String title,String videoimg,int qtype,String time,String email) {
			this.userid = userid;
			this.id = id;
			this.title = title;
			this.videoimg = videoimg;
			this.qtype = qtype;
			this.time = time;
			this.email = email;
		}


	}
}
