/*
 * Loads the picture list of one company from the helper service. Construction turns companyid into
 * requestJson and fixes the URL. mapperJson then sends the request with Netroid and reports
 * through postEvent. It posts the parsed GetCompanyPicListResponse, or a FailedEvent with code 154
 * for a null parse, a thrown exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetCompanyPicListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetCompanyPicListDao extends BaseDao {

	private String TAG = GetCompanyPicListDao.class.getSimpleName();
	private GetCompanyPicListResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetCompanyPicListDao(Context context, String companyid) {
		super(context);
		try {
			GetCompanyPicListRequest request = new GetCompanyPicListRequest(
					companyid);
			// Any failure here leaves requestJson null; the URL is still set, so mapperJson can
			// run.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_COMPANY_PIC_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					response = gson.fromJson(result,
							new TypeToken<GetCompanyPicListResponse>() {
							}.getType());
					L.d(TAG, result);
					// A null parse, which Gson produces for an empty body, is reported as failure
					// code 154 instead of being posted.
					if (response == null) {
						postEvent(new FailedEvent(154));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(154));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(154));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

	/**
	 * Extends BaseRequest, so any fields that class declares are serialized along with companyid.
	 */
	public class GetCompanyPicListRequest extends BaseRequest {
		private String companyid;

		public GetCompanyPicListRequest(String companyid) {
			super();
			this.companyid = companyid;
		}

	}

}
