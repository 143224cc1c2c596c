/*
 * Sends an order built from userid, id, title, videoimg, qtype, time and email to the liveURL base
 * plus SEND_LIVE_ORDER and reports the result as an event. The constructor serializes a
 * SendLiveOrderRequest once and fixes the URL, so mapperJson can be called again to resend the
 * same body. A parsed SendLiveOrderResponse is posted on success. A null parse, a parsing
 * exception and a network error all post FailedEvent 149.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.SendLiveOrderResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SendLiveOrderDao extends BaseDao {
	private String TAG = SendLiveOrderDao.class.getSimpleName();
	private String requestJson = null;
	private SendLiveOrderResponse response;
	String requestUrl = null;

	public SendLiveOrderDao(Context context,String userid,String id,String title,String videoimg,int qtype,String time,String email) {
		super(context);
		try {
			requestJson = gson.toJson(new SendLiveOrderRequest(userid, id,title,videoimg,qtype,time,email));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This endpoint is built on the liveURL base rather than the helperURL or HttpUrl base.
		requestUrl = WebServiceUrl.liveURL + WebServiceUrl.SEND_LIVE_ORDER;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
			new Listener<String>() {
				
				@Override
				public void onSuccess(String arg0) {
					try {
						response = gson.fromJson(arg0,new TypeToken<SendLiveOrderResponse>() {
						}.getType());
						L.d(TAG, arg0);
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
					postEvent(new FailedEvent(149));
				}
			}, isUpdate);

	}

	/**
	 * The fields are private and have no accessors, yet Gson fills the JSON from them by
	 * reflection. Six of the constructor parameters are Strings taken by position, so swapping two
	 * of them at the call site still compiles and silently sends the wrong values.
	 */
	public class SendLiveOrderRequest extends BaseRequest{
		private String userid;
		private String id;
		private String title;
		private String videoimg;
		private int qtype;
		private String time;
		private String email;
		public SendLiveOrderRequest(String userid, String id, String title,
				String videoimg, int qtype, String time, String email) {
			super();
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
