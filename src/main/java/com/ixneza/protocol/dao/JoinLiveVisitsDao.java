/*
 * Tells the server that a user has joined a live room and publishes the server's answer. The
 * constructor serializes userid and roomid through the nested JoinLiveVisitsRequest and builds the
 * URL from helperURL plus JOIN_LIVE_VISITS. mapperJson posts the request via Netroid and passes
 * isShowCache through unchanged. A parsed JoinLiveVisitsResponse is posted as the event, and every
 * failure path posts FailedEvent(137).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.JoinLiveVisitsResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class JoinLiveVisitsDao extends BaseDao {

	private String TAG = JoinLiveVisitsDao.class.getSimpleName();

	private JoinLiveVisitsResponse response;

	private String requestJson = null;

	private String requestUrl = null;

	public JoinLiveVisitsDao(Context context,String userid,String roomid) {
		super(context);
		try {
			requestJson = gson.toJson(new JoinLiveVisitsRequest(userid,roomid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.JOIN_LIVE_VISITS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isShowCache) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						 L.d(TAG, arg0); 

						try {
							response = gson.fromJson(arg0,
									new TypeToken<JoinLiveVisitsResponse>() {
									}.getType());
							// Gson returns null for a null or empty body, so that case ends in the
							// same failure event as a parse exception.
							if (response == null) {
								postEvent(new FailedEvent(137));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(137));
						}
					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(137));
					}

				}, isShowCache);
	}

	/**
	 * Request body whose userid and roomid fields are serialized by the inherited gson, along with
	 * any fields inherited from BaseRequest.
	 */
	public class JoinLiveVisitsRequest extends BaseRequest {

		private String userid;
		private String roomid;
		public JoinLiveVisitsRequest(String userid,String roomid) {
			this.userid = userid;
			this.roomid = roomid;
		}

	}

}
