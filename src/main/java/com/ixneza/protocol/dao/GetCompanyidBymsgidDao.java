/*
 * Looks up a company id for an id passed to the constructor, using the helper service's
 * GET_COMPANYID_BYMSGID endpoint. mapperJson sends the serialized request and posts the parsed
 * GetCompanyidBymsgidResponse. When the result is null, parsing throws or Netroid reports an
 * error, it posts a FailedEvent with code 161 instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetCompanyidBymsgidResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetCompanyidBymsgidDao extends BaseDao {

	private String TAG = GetCompanyIdDao.class.getSimpleName();
	private GetCompanyidBymsgidResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetCompanyidBymsgidDao(Context context, String id) {
		super(context);
		try {
			GetCompanyIdRequest request = new GetCompanyIdRequest(id);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_COMPANYID_BYMSGID;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					response = gson.fromJson(result,
							new TypeToken<GetCompanyidBymsgidResponse>() {
							}.getType());
					L.d(TAG, result);
					// Gson yields null for an empty body; that case is reported as code 161 and
					// nothing else is posted.
					if (response == null) {
						postEvent(new FailedEvent(161));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(161));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The base error handling runs first, then code 161 is posted.
				super.onError(error);
				postEvent(new FailedEvent(161));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

	/**
	 * This nested GetCompanyIdRequest is separate from the one in GetCompanyIdDao. It carries a
	 * field named id, not userid, so the two serialize differently.
	 */
	public class GetCompanyIdRequest extends BaseRequest {
		private String id;

		public GetCompanyIdRequest(String id) {
			super();
			this.id = id;
		}

	}

}
