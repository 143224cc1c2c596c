/*
 * Calls the heartbeat endpoint with an euserid and marktime, and reports the parsed reply through
 * an Android Handler. The constructor stores the handler, serializes a GetHeartBeatRequest and
 * builds the URL from the helper base and GET_HEART_BEAT. mapperJson sends the body through
 * Netroid. On success it parses a GetHeartBeatResponse and hands it to sendMessage, which delivers
 * it as message 43 to the caller's handler. Network errors reach only the base listener, and parse
 * exceptions are only printed.
 */
package com.ixneza.protocol.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetHeartBeatRequest;
import com.ixneza.protocol.response.GetHeartBeatResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * GetHeartBeatDao 获取心跳包接口
 */
public class GetHeartBeatDao extends BaseDao {

	private String TAG = "GetHeartBeatDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetHeartBeatResponse response;
	private Handler mHandler;
	
	
	public GetHeartBeatDao(Context context,String euserid,String marktime,Handler mHandler) {
		super(context);
		this.mHandler = mHandler;
		try {
			requestJson = gson.toJson(new GetHeartBeatRequest(euserid,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_HEART_BEAT;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {					
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetHeartBeatResponse>() {}.getType());
					if (response == null)
						postEvent(new FailedEvent(43));
					sendMessage(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
			}
		}, isUpdate);

	}
	
	/**
	 * Takes the Message from the handler's pool through obtainMessage, so the handler given to the
	 * constructor must be non-null. The parsed response rides in msg.obj.
	 */
	protected void sendMessage(GetHeartBeatResponse result) {
		Message msg = mHandler.obtainMessage(43);
		msg.obj = result;
		mHandler.sendMessage(msg);
	}
}
