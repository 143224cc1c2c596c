/*
 * Requests a live room for a user, company and job fair. The constructor serializes a
 * GetLiveRoomRequest, sets the URL to helperURL plus getliveroom and logs both. mapperJson sends
 * the JSON through Netroid, logs the reply and parses it into GetLiveRoomResponse. It posts either
 * that object or FailedEvent(113); the failure event covers a null parse, a thrown exception or a
 * Netroid error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetLiveRoomRequest;
import com.ixneza.network.protocol.response.GetLiveRoomResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetLiveRoomDao extends BaseDao {
	private String TAG = "GetLiveRoomDao";
	private String requestJson = null;
	private GetLiveRoomResponse response;
	/**
	 * This field is package-private, unlike the others, so code in this package can read or
	 * replace the URL before mapperJson is called.
	 */
	String requestUrl = null;

	public GetLiveRoomDao(Context context, String userid, String companyid,
			String jobfairid, int type) {
		super(context);
		try {
			requestJson = gson.toJson(new GetLiveRoomRequest(userid, companyid,
					jobfairid, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getliveroom";
		L.i(TAG, requestUrl);
		// Logging the body at construction shows null when the serialization above threw.
		L.i(TAG, requestJson);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetLiveRoomResponse>() {
									}.getType());
							if (response == null) {
								// A null parse is reported as FailedEvent(113) and the return
								// skips posting a null response.
								postEvent(new FailedEvent(113));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(113));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(113));
					}
				}, isUpdate);
	}

}
