/*
 * Tells the server that a user has left a live room, mirroring the join call in JoinLiveVisitsDao
 * with a different endpoint and failure code. The constructor serializes userid and roomid via the
 * nested LeaveLiveVisitsRequest and builds requestUrl from helperURL plus LEAVE_LIVE_VISITS.
 * mapperJson sends it through Netroid. A parsed LeaveLiveVisitsResponse is posted on success, and
 * FailedEvent(138) is posted for a null parse result, an exception while parsing, or a network
 * error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.LeaveLiveVisitsResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class LeaveLiveVisitsDao extends BaseDao {

	private String TAG = LeaveLiveVisitsDao.class.getSimpleName();

	private LeaveLiveVisitsResponse response;

	private String requestJson = null;

	private String requestUrl = null;

	public LeaveLiveVisitsDao(Context context,String userid,String roomid) {
		super(context);
		try {
			requestJson = gson.toJson(new LeaveLiveVisitsRequest(userid,roomid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.LEAVE_LIVE_VISITS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isShowCache) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						 // The raw reply is logged before the try block, so it is recorded even
						 // when parsing then fails.
						 L.d(TAG, arg0); 

						try {
							response = gson.fromJson(arg0,
									new TypeToken<LeaveLiveVisitsResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(138));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(138));
						}
					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						postEvent(new FailedEvent(138));
					}

				}, isShowCache);
	}

	/**
	 * Carries the user and room ids that the constructor serializes into requestJson.
	 */
	public class LeaveLiveVisitsRequest extends BaseRequest {

		private String userid;
		private String roomid;
		public LeaveLiveVisitsRequest(String userid,String roomid) {
			this.userid = userid;
			this.roomid = roomid;
		}

	}

}
