/*
 * Requests a people list for a phone number and a circle id, and turns the reply into an event.
 * The constructor builds the JSON body from a NocirclespeopleRequest and fixes the URL. mapperJson
 * sends the body, then posts a parsed GetPeopleListResponse, or FailedEvent(100) on any failure.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.NocirclespeopleRequest;
import com.ixneza.network.protocol.response.GetPeopleListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 *    联系人
 */
public class GetNoinvitePeopleDao extends BaseDao {

	private GetPeopleListResponse response;
	private String TAG = "GetNoinvitePeopleDao";
	private String requestJson = null;
	String requestUrl = null;

	public GetNoinvitePeopleDao(Context context, String phonenum,String cirID) {
		super(context);
		try {
			// If toJson throws, only the stack trace is printed, and requestJson keeps its null
			// initial value.
			requestJson = gson.toJson(new NocirclespeopleRequest(phonenum,cirID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint name is a literal string here, not a WebServiceUrl constant.
		requestUrl = WebServiceUrl.helperURL + "getnocirclespeople";
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							L.d(TAG, s);
							response = gson.fromJson(s,
									new TypeToken<GetPeopleListResponse>() {
									}.getType());
							// A null parse, a thrown parse error and a network error all report
							// the same code, 100.
							if (response == null) {
								postEvent(new FailedEvent(100));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(100));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						 postEvent(new FailedEvent(100));
					}

				}, isUpdate);
	}
}
