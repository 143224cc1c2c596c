/*
 * Fetches company info for a user from the HttpUrl service rather than the helper one. The
 * constructor builds requestJson from a GetCompanyinfoRequest, and mapperJson sends it. It then
 * posts either the parsed CompanyInfoResponse or a FailedEvent with code 34.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetCompanyinfoRequest;
import com.ixneza.protocol.response.CompanyInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import org.json.JSONObject;

public class GetCompanyInfoDao extends BaseDao {

	private String TAG = "GetCompanyInfoDao";
	CompanyInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetCompanyInfoDao(Context context, String userid) {
		super(context);
		try {
			GetCompanyinfoRequest request = new GetCompanyinfoRequest(userid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_COMPANY_INFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {

					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<CompanyInfoResponse>() {
							}.getType());
					if (response == null) {
						postEvent(new FailedEvent(34));
						return;
					}
					// The userid is read back out of the serialized request, so requestJson must
					// be JSON holding a userid string. If it is not, JSONObject throws and the
					// catch posts code 34 even though the response itself parsed.
					String userid = new JSONObject(requestJson)
							.getString("userid");
					if (userid.equals(XtManager.getInstance().getUserid())) {
					}
					postEvent(response);

				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(34));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				// Transport errors carry the same code 34 as parse failures, so subscribers cannot
				// tell them apart by code.
				postEvent(new FailedEvent(34));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

}
