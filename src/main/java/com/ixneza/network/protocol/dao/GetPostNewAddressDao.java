/*
 * Fetches a company's posting addresses for a user and keeps a shared copy of them. The
 * constructor serializes a company id and user id and targets GET_POST_NEW_ADDRESS on the helper
 * base. mapperJson sends the request and parses the reply into a GetPostNewAddressResponse. When
 * the reply's code is 0, its address list replaces the one held by XtManager, and the response is
 * then posted. A null parse, an exception or a network error each post FailedEvent 174 and leave
 * the shared list untouched.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetPostNewAddressResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetPostNewAddressDao extends BaseDao {

	private GetPostNewAddressResponse response;
	private String TAG = GetPostNewAddressDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;

	public GetPostNewAddressDao(Context context, String companyid, String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetPostNewAddressRequest(companyid,
					userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_POST_NEW_ADDRESS;

		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetPostNewAddressDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetPostNewAddressResponse>() {

									}.getType());
							if (GetPostNewAddressDao.this.response == null) {
								postEvent(new FailedEvent(174));
								return;
							}
							// Only code 0 updates XtManager. For example, a reply with code 0 and
							// two addresses makes those two the shared list. Any other code is
							// still posted to subscribers, but the previously cached list stays as
							// it was.
							if (GetPostNewAddressDao.this.response.getCode() == 0) {
								XtManager.getInstance().setPostAddresList(
										GetPostNewAddressDao.this.response
												.getList());
							}
							postEvent(GetPostNewAddressDao.this.response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(174));
						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(174));
					}
				}, isUpdate);
	}

	/**
	 * Gson writes companyid and userid under these names, so the field names are the JSON keys.
	 */
	class GetPostNewAddressRequest extends BaseRequest {
		String companyid;
		String userid;

		public GetPostNewAddressRequest(String companyid, String userid) {
			this.companyid = companyid;
			this.userid = userid;
		}
	}

}
