/*
 * Asks the helper service for the company id of a user. The constructor serializes a
 * GetCompanyIdRequest holding userid into requestJson, and mapperJson sends that JSON. It then
 * posts the parsed GetCompanyIdResponse, or a FailedEvent with code 140 when parsing yields null,
 * parsing throws or Netroid reports an error. The two steps must run in that order, since
 * mapperJson sends whatever requestJson the constructor left.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyIdResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetCompanyIdDao extends BaseDao {

	private String TAG = GetCompanyIdDao.class.getSimpleName();
	private GetCompanyIdResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetCompanyIdDao(Context context, String userid) {
		super(context);
		try {
			GetCompanyIdRequest request = new GetCompanyIdRequest(userid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_COMPANY_ID;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// Parsing runs before the log call, so a body that fails to parse is reported
					// as code 140 without being logged.
					response = gson.fromJson(result,
							new TypeToken<GetCompanyIdResponse>() {
							}.getType());
					L.d(TAG, result);
					if (response == null) {
						postEvent(new FailedEvent(140));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(140));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(140));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

	/**
	 * Extends BaseRequest, so any fields that class declares are serialized along with userid.
	 */
	public class GetCompanyIdRequest extends BaseRequest {
		private String userid;

		public GetCompanyIdRequest(String userid) {
			super();
			this.userid = userid;
		}

	}

}
