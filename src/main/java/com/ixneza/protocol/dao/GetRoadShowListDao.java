/*
 * Serializes a GetRoadShowListRequest built from user id, count and mark time, and targets the
 * HttpUrl base rather than helperURL. mapperJson sends the body and posts either the parsed
 * GetRoadShowListResponse or FailedEvent(50). The same code 50 covers a null parse, a thrown parse
 * exception and a network error, so listeners cannot tell these cases apart.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetRoadShowListRequest;
import com.ixneza.protocol.response.GetRoadShowListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取巡展列表接口
 *
 */
public class GetRoadShowListDao extends BaseDao {

	private String TAG = GetRoadShowListDao.class.getSimpleName();

	private GetRoadShowListResponse response;
	private String requestJson = null;
	String requestUrl = null;

	/**
	 * If toJson throws, the stack trace is printed and requestJson stays null; the URL is still
	 * built and logged.
	 */
	public GetRoadShowListDao(Context context, String userid, int num,
			String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetRoadShowListRequest(userid, num,
					marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl + WebServiceUrl.GET_ROAD_SHOW_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							// The raw reply is logged before parsing, so it appears in the log
							// even when parsing then fails.
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetRoadShowListResponse>() {
									}.getType());

							if (null == response) {
								postEvent(new FailedEvent(50));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(50));
						}

					}

					@Override
					public void onError(NetroidError error) {
						// The parent handler runs first, then failure 50 is posted; onSuccess is
						// not involved on this path.
						super.onError(error);
						postEvent(new FailedEvent(50));
					}
				}, isUpdate);
	}
}
