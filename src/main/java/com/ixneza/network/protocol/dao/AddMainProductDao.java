/*
 * Sends a request to add a main product and reports the outcome as an event. The constructor turns
 * the four fields into JSON with the inherited gson and builds the URL. mapperJson then posts that
 * body through Netroid and parses the reply into AddMainProductResponse. A parsed response goes to
 * postEvent. A null parse, a parse exception or a network error each post FailedEvent(175), so
 * subscribers cannot tell these three cases apart.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.AddMainProductResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class AddMainProductDao extends BaseDao {

	private String TAG = AddMainProductDao.class.getSimpleName();

	private String requestJson = null;

	private AddMainProductResponse response;

	String requestUrl = null;

	public AddMainProductDao(Context context, String userid, String productname, String content, String companyid) {
		super(context);
		try {
			// If serialization throws, the stack trace is printed and requestJson stays null, and
			// the URL is still built.
			requestJson = gson.toJson(new AddMainProductRequest(userid, productname, content, companyid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.ADD_MAIN_PRODUCT;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {
				try {
					L.d(TAG, json);
					response = gson.fromJson(json, new TypeToken<AddMainProductResponse>() {
					}.getType());
					// Gson returns null for an empty body, so an empty reply is treated as a
					// failure rather than posted.
					if (response == null) {
						postEvent(new FailedEvent(175));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(175));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(175));
			}

		}, isUpdate);
	}

	/**
	 * Gson writes these field names as the JSON keys, so renaming a field changes what the server
	 * receives.
	 */
	class AddMainProductRequest extends BaseRequest {

		String userid;
		String productname;
		String content;
		String companyid;

		public AddMainProductRequest(String userid, String productname, String content, String companyid) {
			this.userid = userid;
			this.productname = productname;
			this.content = content;
			this.companyid = companyid;
		}
	}

}
