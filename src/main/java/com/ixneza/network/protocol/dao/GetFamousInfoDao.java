/*
 * Sends one request built from three ids to the getfamousinfo endpoint and reports the outcome
 * through postEvent. The constructor serializes the request and fixes the URL, but nothing is sent
 * until mapperJson is called. Its listener parses the reply into a GetFamousInfoResponse and posts
 * it. A null parse, an exception while parsing, or a network error posts FailedEvent(47) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetFamousInfoRequest;
import com.ixneza.network.protocol.response.GetFamousInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

public class GetFamousInfoDao extends BaseDao {

	private String TAG = GetFamousInfoDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Holds the last parsed reply. It stays null until a success callback runs, and each later
	 * call of mapperJson overwrites it.
	 */
	private GetFamousInfoResponse response;

	public GetFamousInfoDao(Context context, String id, String userid,
			String aid) {
		super(context);
		try {
			GetFamousInfoRequest request = new GetFamousInfoRequest(id, userid,
					aid);
			// A failure here is only printed. requestJson then stays null while the URL is still
			// set, and mapperJson passes that null on to Netroid.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getfamousinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {

						try {
							L.d(TAG, response);
							Type type = new TypeToken<GetFamousInfoResponse>() {
							}.getType();
							GetFamousInfoDao.this.response = gson.fromJson(
									response, type);
							// Gson returns null for an empty body, so a reply of "" ends here with
							// FailedEvent(47) and no success event.
							if (GetFamousInfoDao.this.response == null) {
								postEvent(new FailedEvent(47));
								return;
							}
							postEvent(GetFamousInfoDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(47));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(47));
					}
				}, isUpdate);
	}

}
