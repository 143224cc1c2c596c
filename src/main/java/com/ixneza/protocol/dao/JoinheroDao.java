/*
 * Sends userid, activityid, activitysectionid and information to the server and publishes the
 * reply as an event. The constructor packs the four values into a JoinheroRequest JSON body and
 * builds the URL from the base HTTP URL, and mapperJson sends them through Netroid. A parsed
 * JoinheroResponse is posted on success. A null parse, a parse exception or a network error posts
 * FailedEvent 62.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.JoinheroRequest;
import com.ixneza.protocol.response.JoinheroResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class JoinheroDao extends BaseDao {

	private final String TAG = "JoinheroDao";

	private JoinheroResponse response;

	private String requestJson = null;
	private String requestUrl = null;

	public JoinheroDao(Context context, String userid, String activityid,
			String activitysectionid, String information) {
		super(context);
		// Serialization failures are only printed, so requestJson then stays null when mapperJson
		// sends it.
		try {
			requestJson = gson.toJson(new JoinheroRequest(userid, activityid,
					activitysectionid, information));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.JOINHEROINFO;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {

							L.d(TAG, response);
							JoinheroDao.this.response = gson.fromJson(
									response,
									new TypeToken<JoinheroResponse>() {
									}.getType());
							// An empty reply body parses to null without an exception, so it needs
							// this separate check to reach the failure event.
							if (JoinheroDao.this.response == null) {

								postEvent(new FailedEvent(62));
								return;
							}
							postEvent(JoinheroDao.this.response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(62));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(62));

					}
				}, isUpdate);
	}

}
