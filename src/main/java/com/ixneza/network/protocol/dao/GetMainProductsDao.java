/*
 * Sends a company id and user id to the main-products endpoint and turns the reply into a single
 * event for subscribers. The constructor serializes the request body and builds the URL once.
 * mapperJson hands both to Netroid, and the success callback parses the reply into a
 * GetMainProductResponse. A non-null parse is posted as it is. An empty parse, a parsing exception
 * or a network error each post a FailedEvent with code 179, so every call ends in one posted
 * event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetMainProductResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetMainProductsDao extends BaseDao {
	private String TAG = GetMainProductsDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	private GetMainProductResponse response;

	public GetMainProductsDao(Context context, String companyid, String userid) {
		super(context);
		// If serialization throws, the exception is only printed and requestJson keeps its null
		// initial value.
		try {
			requestJson = gson
					.toJson(new GetMainProductRequest(companyid, userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_MAIN_PRODUCTS;

		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetMainProductsDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetMainProductResponse>() {

									}.getType());
							// Gson's fromJson returns null for an empty body rather than throwing,
							// so this check covers that case before the response is posted.
							if (GetMainProductsDao.this.response == null) {
								postEvent(new FailedEvent(179));
								return;
							}
							postEvent(GetMainProductsDao.this.response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(179));
						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(179));
					}
				}, isUpdate);
	}

	/**
	 * Gson writes companyid and userid under those exact field names, so renaming either field
	 * changes the JSON keys the server receives.
	 */
	class GetMainProductRequest extends BaseRequest {
		String companyid;
		String userid;

		public GetMainProductRequest(String companyid, String userid) {
			this.companyid = companyid;
			this.userid = userid;
		}
	}
}
