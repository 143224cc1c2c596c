/*
 * Fetches live room details from the helper service. The constructor serializes userid, type, id,
 * vid, num and marktime through GetLiveRoomInfoRequest and sets the URL to helperURL plus
 * getliveroominfo. mapperJson posts that body through Netroid and parses the logged reply into
 * GetLiveRoomInfoResponse, which it posts as an event. A null parse, a parse exception or a
 * Netroid error each post FailedEvent(114).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetLiveRoomInfoRequest;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetLiveRoomInfoDao extends BaseDao {

	private String TAG = "GetLiveRoomInfoDao";
	private String requestJson = null;
	
	private GetLiveRoomInfoResponse response;
	String requestUrl = null;

	/**
	 * The arguments go to the request in the same order; type sits between userid and id here,
	 * unlike in the other DAOs.
	 */
	public GetLiveRoomInfoDao(Context context, String userid, int type,
			String id, String vid,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetLiveRoomInfoRequest(userid, type,
					id, vid,num,marktime));

		} catch (Exception e) {

			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ "getliveroominfo";

		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate ) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);

							response = gson.fromJson(arg0,
									new TypeToken<GetLiveRoomInfoResponse>() {
									}.getType());

							// A null parse counts as a failure; the return keeps
							// postEvent(response) from also firing.
							if (response == null) {
								postEvent(new FailedEvent(114));
								return;
							}

							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(114));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(114));
					}
				}, isUpdate);

	}

}
