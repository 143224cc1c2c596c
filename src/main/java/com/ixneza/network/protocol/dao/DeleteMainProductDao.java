/*
 * Sends a request to delete a main product for a company and user, and reports the outcome as an
 * event. The constructor serializes companyid, userid and productid and builds the URL. mapperJson
 * sends the body through Netroid, parses the reply into DeleteMainProductResponse and hands it to
 * postEvent. A null parse, a parse exception or a network error posts FailedEvent(177) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.DeleteMainProductResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeleteMainProductDao extends BaseDao {

	private String TAG = DeleteMainProductDao.class.getSimpleName();

	private String requestJson = null;

	private DeleteMainProductResponse response;

	String requestUrl = null;


	public DeleteMainProductDao(Context context, String companyid, String userid, String productid) {
		super(context);
		try {
			requestJson = gson.toJson(new DeleteMainProductRequest(companyid, userid, productid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.DELETE_MAIN_PRODUCT;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {
				try {
					// The raw reply is logged before parsing, so it is kept even when Gson throws.
					L.d(TAG, json);
					response = gson.fromJson(json, new TypeToken<DeleteMainProductResponse>() {
					}.getType());
					// An empty reply yields null from Gson and is reported as failure 177.
					if(response == null) {
						postEvent(new FailedEvent(177));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(177));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(177));
			}

		}, isUpdate);
	}

	/**
	 * Body type extending BaseRequest. Its three field names become the JSON keys, so renaming
	 * them changes the request the server sees.
	 */
	class DeleteMainProductRequest extends BaseRequest {
		String companyid;
		String userid;
		String productid;

		public DeleteMainProductRequest(String companyid, String userid, String productid) {
			super();
			this.companyid = companyid;
			this.userid = userid;
			this.productid = productid;
		}

	}

}
