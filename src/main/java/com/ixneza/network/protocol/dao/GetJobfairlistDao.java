/*
 * Requests a number of job-fair entries for one user, counted from a mark time, from
 * GETJOBFAIRLIST on the HttpUrl base, and reports the result through postEvent. The constructor
 * serializes a GetJobfairlistRequest and sets the URL. mapperJson sends the request, logs the body
 * and parses it into a GetJobfairlistResponse. A parsed reply is posted as is. A null parse, a
 * parse exception or a network error posts FailedEvent(66).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfairlistRequest;
import com.ixneza.network.protocol.response.GetJobfairlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

/**
 * Description : 获取职博会列表
 */
public class GetJobfairlistDao extends BaseDao {

	private String TAG = GetJobfairlistDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Replaced on every successful callback; it stays null until the first one.
	 */
	private GetJobfairlistResponse response;

	/**
	 * @param userid
	 * @param num
	 * @param marktime
	 */
	public GetJobfairlistDao(Context context, String userid, int num,
			String marktime) {
		super(context);
		try {
			GetJobfairlistRequest request = new GetJobfairlistRequest(userid,
					num, marktime);
			// If building or serializing throws, requestJson keeps its null start value and the
			// URL below is still set.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETJOBFAIRLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {

						try {
							// The body is logged before parsing, so even replies Gson rejects are
							// recorded.
							L.d(TAG, response);
							Type type = new TypeToken<GetJobfairlistResponse>() {
							}.getType();
							GetJobfairlistDao.this.response = gson.fromJson(
									response, type);
							// Reached for an empty body, because Gson returns null for it instead
							// of throwing.
							if (GetJobfairlistDao.this.response == null) {
								postEvent(new FailedEvent(66));
								return;
							}
							postEvent(GetJobfairlistDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(66));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(66));
					}
				}, isUpdate);
	}

}
