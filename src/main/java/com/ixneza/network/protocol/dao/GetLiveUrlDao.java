/*
 * Looks up the URL for one live stream by its id at GETLIVEURL on the HttpUrl base, and reports
 * the result through postEvent. The constructor serializes a GetLiveUrlRequest holding only the
 * live id and sets the URL, without logging it. mapperJson sends the request, logs the body and
 * parses it into a GetLiveUrlResponse. A parsed reply is posted as is. A null parse, a parse
 * exception or a network error posts FailedEvent(59).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetLiveUrlRequest;
import com.ixneza.network.protocol.response.GetLiveUrlResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

public class GetLiveUrlDao extends BaseDao{

	private String TAG = GetLiveListDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Set by each successful callback; repeated mapperJson calls keep only the latest reply.
	 */
	private GetLiveUrlResponse response;

	/**
	 * 通过直播id获取url
	 * @param context
	 * @param liveid  直播的id
	 */
	public GetLiveUrlDao(Context context ,String liveid) {
		super(context);
		try {
			GetLiveUrlRequest request = new GetLiveUrlRequest(liveid);
			// If this throws, requestJson stays null and mapperJson still sends to the URL
			// assigned below.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETLIVEURL;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {

						try {
							// The raw body is logged before parsing, so even an unparsable reply
							// is recorded.
							L.d(TAG, response);
							Type type = new TypeToken<GetLiveUrlResponse>() {
							}.getType();
							GetLiveUrlDao.this.response = gson.fromJson(
									response, type);
							// An empty body parses to null under Gson, so "" ends here with
							// FailedEvent(59).
							if (GetLiveUrlDao.this.response == null) {
								postEvent(new FailedEvent(59));
								return;
							}
							postEvent(GetLiveUrlDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(59));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(59));
					}
				}, isUpdate);
	}

}
