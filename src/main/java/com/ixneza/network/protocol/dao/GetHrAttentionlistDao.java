/*
 * Asks the GETHRLIST endpoint for a number of entries for one user, counted from a mark time, and
 * reports the result through postEvent. The constructor serializes an HrListRequest and sets the
 * URL on the helperURL base. mapperJson sends the request and parses the reply into a
 * GetHrAttentionlistResponse. A parsed reply is posted as is. A null parse, a parse exception or a
 * network error posts FailedEvent(142).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.HrListRequest;
import com.ixneza.network.protocol.response.GetHrAttentionlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

/**
 * Description :获取关注HR列表
 */
public class GetHrAttentionlistDao extends BaseDao {

	private String TAG = GetHrAttentionlistDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Replaced by each successful callback. It remains null before the first one and after a null
	 * parse.
	 */
	private GetHrAttentionlistResponse response;

	/**
	 * @param userid
	 * @param num
	 * @param marktime
	 */
	public GetHrAttentionlistDao(Context context, String userid, int num,
			String marktime) {
		super(context);
		try {
			HrListRequest request = new HrListRequest(userid, num, marktime);
			// If this throws, the stack trace is printed and requestJson stays null, but the URL
			// below is still set.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GETHRLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							Type type = new TypeToken<GetHrAttentionlistResponse>() {
							}.getType();
							GetHrAttentionlistDao.this.response = gson
									.fromJson(response, type);
							// Logging follows the parse, so a body that makes Gson throw never
							// appears in the log.
							L.d(TAG, response);
							// An empty body parses to null and lands here, for example "" leads to
							// FailedEvent(142).
							if (GetHrAttentionlistDao.this.response == null) {
								postEvent(new FailedEvent(142));
								return;
							}
							postEvent(GetHrAttentionlistDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(142));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(142));
					}
				}, isUpdate);
	}

}
