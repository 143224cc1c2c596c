/*
 * Sends one heartbeat request, built from a user id and a mark time, to the GET_HEART_BEAT
 * endpoint. The parsed reply goes to a caller-supplied Handler rather than to postEvent. The
 * constructor stores the Handler, serializes a GetHeartBeatRequest and sets the URL. mapperJson
 * sends the request, and its listener parses the body into a GetHeartBeatResponse. sendMessage
 * then wraps that object in a Message whose what is 43.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetHeartBeatRequest;
import com.ixneza.network.protocol.response.GetHeartBeatResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

/**
 * @Description 心跳包
 */
public class GetHeartBeatDao extends BaseDao {

	private String TAG = GetHeartBeatDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	private GetHeartBeatResponse response;

	/**
	 * Receives every parsed reply. It must be non-null by the time a success callback runs,
	 * because sendMessage dereferences it without a check.
	 */
	private Handler mHandler;

	public GetHeartBeatDao(Context context, String euserid, String marktime,
			Handler mHandler) {
		super(context);
		this.mHandler = mHandler;
		try {
			GetHeartBeatRequest request = new GetHeartBeatRequest(euserid,
					marktime);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_HEART_BEAT;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							Type type = new TypeToken<GetHeartBeatResponse>() {
							}.getType();
							GetHeartBeatDao.this.response = gson.fromJson(
									response, type);
							if (GetHeartBeatDao.this.response == null) {
								postEvent(new FailedEvent(43));
							}

							sendMessage(GetHeartBeatDao.this.response);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(NetroidError error) {
						// A network error goes only to super.onError. Neither postEvent nor the
						// Handler hears of it.
						super.onError(error);
					}
				}, isUpdate);
	}

	protected void sendMessage(GetHeartBeatResponse response) {
		// obtainMessage takes a Message with what set to 43. sendMessage queues it so the Handler
		// processes the response on its own Looper's thread.
		Message msg = this.mHandler.obtainMessage(43);
		msg.obj = response;
		this.mHandler.sendMessage(msg);
	}

}
