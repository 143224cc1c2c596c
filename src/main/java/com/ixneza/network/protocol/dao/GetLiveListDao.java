/*
 * Requests a number of live-stream entries for a user and an id, counted from a mark time, from
 * the getlivelist endpoint on the helperURL base. The outcome is reported through postEvent. The
 * constructor serializes a GetLiveListRequest and sets the URL. mapperJson sends the request, logs
 * the body and parses it into a GetLiveListResponse. A parsed reply is posted as is. A null parse,
 * a parse exception or a network error posts FailedEvent(58).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetLiveListRequest;
import com.ixneza.network.protocol.response.GetLiveListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

/**
 * Description : 获取直播列表
 */
public class GetLiveListDao extends BaseDao {

	private String TAG = GetLiveListDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Overwritten on every successful callback and null before the first one.
	 */
	private GetLiveListResponse response;

	public GetLiveListDao(Context context, String userid, String id ,int num , String marktime) {
		super(context);
		try {
			GetLiveListRequest request = new GetLiveListRequest(userid, id , num ,marktime);
			// A failure is only printed, leaving requestJson null while the URL is still set.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getlivelist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {

						try {
							// Logged ahead of the parse, so a body that makes Gson throw is still
							// visible in the log.
							L.d(TAG, response);
							Type type = new TypeToken<GetLiveListResponse>() {
							}.getType();
							GetLiveListDao.this.response = gson.fromJson(
									response, type);
							// Gson returns null for an empty body, so "" ends here with
							// FailedEvent(58).
							if (GetLiveListDao.this.response == null) {
								postEvent(new FailedEvent(58));
								return;
							}
							postEvent(GetLiveListDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(58));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(58));
					}
				}, isUpdate);
	}

}
