/*
 * Fetches one record for a user from the helper service and reports the outcome as an event. The
 * constructor builds the JSON body from userid and id and fixes the URL, and mapperJson sends both
 * through Netroid and parses the reply in the listener. A parsed HerohuiinfoResponse is posted
 * itself, while a null parse, a parsing exception or a network error posts FailedEvent 61, so
 * subscribers have to handle both event types.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.HerohuiinfoRequest;
import com.ixneza.protocol.response.HerohuiinfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetHerohuiinfoDao extends BaseDao {

	private String TAG = "GetherohuiinfoDao";
	private HerohuiinfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetHerohuiinfoDao(Context context, String userid, String id) {
		super(context);
		// If serialization throws, the trace is printed and requestJson keeps its null start
		// value.
		try {
			requestJson = gson.toJson(new HerohuiinfoRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();

		}

		requestUrl = WebServiceUrl.helperURL + "getherohuiinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, "requestUrl：" + requestUrl);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {

							// The access is qualified with the outer class because the callback's
							// String parameter shadows the response field.
							GetHerohuiinfoDao.this.response = gson.fromJson(
									response,
									new TypeToken<HerohuiinfoResponse>() {
									}.getType());
							L.d(TAG, response);
							if (GetHerohuiinfoDao.this.response == null) {

								postEvent(new FailedEvent(61));
								return;
							}
							postEvent(GetHerohuiinfoDao.this.response);
							L.i(DiscoveryShowListDao.class, "response："
									+ response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(61));

						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(61));

					}
				}, isUpdate);
	}

}
