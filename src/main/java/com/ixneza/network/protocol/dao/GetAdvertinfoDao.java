/*
 * Fetches advertisement info of a given type, limited by num, and reports the reply as an event.
 * The constructor serializes a GetAdvertinfoRequest and then chooses requestUrl. It uses a fixed
 * host when WebServiceUrl.BaseUrl contains a particular host name, and javaBasePersonURL
 * otherwise, with GET_ADVERTINFO appended in both cases. mapperJson logs and sends the body
 * through Netroid, posting either GetAdvertinfoResponse or FailedEvent(185).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetAdvertinfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetAdvertinfoDao extends BaseDao {

	private GetAdvertinfoResponse response;
	private String TAG = GetAdvertinfoDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;

	public GetAdvertinfoDao(Context context, String type, int num) {
		super(context);
		try {
			requestJson = gson.toJson(new GetAdvertinfoRequest(type, num));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is chosen once per instance, from BaseUrl as it stands at construction time.
		if(WebServiceUrl.BaseUrl.contains("www.service.example")){
			requestUrl = "http://203.0.113.10:8080/YJService57/rest/" + WebServiceUrl.GET_ADVERTINFO;
		}else{
			requestUrl = WebServiceUrl.javaBasePersonURL + WebServiceUrl.GET_ADVERTINFO;
		}
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// Logs the request body as well, unlike the other DAOs here, which log only the URL and
		// the reply.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson
									.fromJson(
											json,
											new TypeToken<GetAdvertinfoResponse>() {
											}.getType());

							// Reached when the body parses to nothing; a parse exception posts the
							// same code from the catch below.
							if (response == null) {
								postEvent(new FailedEvent(185));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(185));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(185));
					}

				}, isUpdate);
	}

	public class GetAdvertinfoRequest extends BaseRequest {
		@SuppressWarnings("unused")
		private String type;
		@SuppressWarnings("unused")
		private int num;

		@SuppressWarnings("unused")
		public GetAdvertinfoRequest(String type, int num) {

			this.type = type;
			this.num = num;
		}
	}
}
