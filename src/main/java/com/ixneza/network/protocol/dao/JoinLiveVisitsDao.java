/*
 * Asks to join a live-visit room by posting a userid and a roomid as JSON to the JOIN_LIVE_VISITS
 * endpoint under the helper base URL. The constructor serializes a JoinLiveVisitsRequest and sets
 * the URL, and mapperJson sends both through Netroid. The parsed JoinLiveVisitsResponse is stored
 * in the response field and posted. An empty reply, a parse error or a network error each post a
 * FailedEvent with code 137.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.JoinLiveVisitsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class JoinLiveVisitsDao extends BaseDao {
	private String TAG = JoinLiveVisitsDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private JoinLiveVisitsResponse response;

	public JoinLiveVisitsDao(Context context, String userid, String roomid) {
		super(context);
		try {
			// If serialization throws, only the stack trace is printed and requestJson stays null
			// for mapperJson.
			requestJson = gson.toJson(new JoinLiveVisitsRequest(userid, roomid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.JOIN_LIVE_VISITS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						// The reply is logged outside the try and before parsing, so a malformed
						// body still appears in the log.
						L.d(TAG, response);
						try {
							JoinLiveVisitsDao.this.response = gson.fromJson(
									response,
									new com.google.gson.reflect.TypeToken<JoinLiveVisitsResponse>() {
									}.getType());
							// Gson returns null for an empty body, and this branch turns that into
							// a 137 failure instead of posting null.
							if (JoinLiveVisitsDao.this.response == null) {
								postEvent(new FailedEvent(137));
								return;
							}
							postEvent(JoinLiveVisitsDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(137));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(137));
					}
				}, isUpdate);
	}

	/**
	 * Gson writes fields inherited from BaseRequest as well as userid and roomid, so changes to
	 * BaseRequest also change this body.
	 */
	public class JoinLiveVisitsRequest extends BaseRequest {
		private String userid;
		private String roomid;

		public JoinLiveVisitsRequest(String userid, String roomid) {
			this.userid = userid;
			this.roomid = roomid;
		}
	}
}
