/*
 * Loads an enterprise page and caches it in XtManager when the page belongs to the caller. The
 * constructor serializes userid, id and companyID into requestJson and sets isSelf when userid
 * equals id. mapperJson sends the request and posts the parsed GetEnterprisePageResponse. A null
 * parse, an exception or a network error posts a FailedEvent with code 111 instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetEnterprisePageRequest;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetEnterprisePageDao extends BaseDao {

	private String TAG = "GetEnterprisePageDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetEnterprisePageResponse response;
	/**
	 * Fixed once in the constructor and read on every successful response to decide whether to
	 * cache it.
	 */
	private boolean isSelf = false;

	public GetEnterprisePageDao(Context context, String userid, String id,
			String companyID) {
		super(context);
		try {
			GetEnterprisePageRequest request = new GetEnterprisePageRequest(
					userid, id, companyID);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getenterprisepage";
		// userid must not be null here, or equals throws NullPointerException out of the
		// constructor. For example, userid "7" with id "7" sets isSelf, while "7" with "8" leaves
		// it false.
		if (userid.equals(id)) {
			isSelf = true;
		}
		L.i(TAG, "isSelf = " + isSelf);
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<GetEnterprisePageResponse>() {
							}.getType());
					if (response == null) {
						postEvent(new FailedEvent(111));
						return;
					}
					// Only the caller's own page is cached, and this happens before posting, so
					// the page is already stored when the event goes out.
					if (isSelf) {
						XtManager.getInstance().setCompanyInfo(response);
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(111));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(111));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

}
