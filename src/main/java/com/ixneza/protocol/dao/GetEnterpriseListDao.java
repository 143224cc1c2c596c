/*
 * Fetches the enterprise list linked to a phone number from the HttpUrl service. The constructor
 * serializes a GetEnterpriseListRequest holding phonenum into requestJson and fixes the URL.
 * mapperJson sends it through Netroid and posts the parsed GetEnterpriseListResponse. When the
 * parse is null, parsing throws or the transport fails, it posts a FailedEvent with code 38
 * instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetEnterpriseListRequest;
import com.ixneza.protocol.response.GetEnterpriseListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetEnterpriseListDao extends BaseDao {

	private String TAG = "GetEnterpriseListDao";
	private GetEnterpriseListResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetEnterpriseListDao(Context context, String phonenum) {
		super(context);
		try {
			GetEnterpriseListRequest request = new GetEnterpriseListRequest(
					phonenum);
			// A failure here leaves requestJson null, and that null is what mapperJson later
			// sends.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ENTERPRISE_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<GetEnterpriseListResponse>() {
							}.getType());
					// Gson returns null for an empty body, and that case becomes code 38 instead
					// of a null event.
					if (response == null) {
						postEvent(new FailedEvent(38));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(38));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base error handling runs first, then code 38 is posted.
				super.onError(error);
				postEvent(new FailedEvent(38));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

}
