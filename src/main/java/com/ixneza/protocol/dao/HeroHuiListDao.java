/*
 * Requests HeroHui entries for a user and publishes the result as an event. The constructor
 * serializes userid, num and marktime into a MostRequest body and appends the list endpoint to the
 * base HTTP URL, and mapperJson posts that body via Netroid. On success the reply is parsed into a
 * HeroHuiListResponse, whose list and marktime a caller reads from the posted event. An empty
 * parse, a parse exception or a network error posts FailedEvent 60 instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.MostRequest;
import com.ixneza.protocol.response.HeroHuiListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class HeroHuiListDao extends BaseDao {

	private final String TAG = "HeroHuiListDao";

	private HeroHuiListResponse response;

	private String requestJson = null;
	private String requestUrl = null;

	public HeroHuiListDao(Context context, String userid, int num,
			String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new MostRequest(userid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETHEROHUILIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {

							L.d(TAG, response);
							HeroHuiListDao.this.response = gson.fromJson(
									response,
									new TypeToken<HeroHuiListResponse>() {
									}.getType());
							// Gson yields null rather than throwing for an empty body, so that
							// case is caught here and reported the same way as a failure.
							if (HeroHuiListDao.this.response == null) {

								postEvent(new FailedEvent(60));
								return;
							}
							postEvent(HeroHuiListDao.this.response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(60));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(60));

					}
				}, isUpdate);
	}

}
