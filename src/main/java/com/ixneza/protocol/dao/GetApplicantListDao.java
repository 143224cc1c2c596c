/*
 * Fetches an applicant list of a given type from helperURL plus GET_APPLICANT_LIST. The type is
 * kept in a field so the listener can stamp it on the parsed GetApplicantListResponse. It is also
 * placed in every FailedEvent with code 39, which lets subscribers tell lists of different types
 * apart.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetApplicantListRequest;
import com.ixneza.network.protocol.response.GetApplicantListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetApplicantListDao extends BaseDao{

	private String TAG = "GetApplicantListDao";
	
	private GetApplicantListResponse response;
	
	private String requestJson = null;
	private String requestUrl = null;
	
	/**
	 * Kept after construction because the asynchronous callbacks report it on both success and
	 * failure.
	 */
	private int type;

	public GetApplicantListDao(Context context, String euserid, int type) {
		super(context);

		this.type = type;
		
		try {
			requestJson = gson.toJson(new GetApplicantListRequest(euserid,
					type));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_APPLICANT_LIST;
		L.i(TAG, requestUrl);
	}

	public GetApplicantListResponse getResponse() {
		return response;
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson.fromJson(
									json,new TypeToken<GetApplicantListResponse>(){}.getType());
							// setType runs before the null check. A null result therefore throws
							// here and reaches the catch, which posts the same FailedEvent(39,
							// type).
							response.setType(type);
							if (response == null) {
								postEvent(new FailedEvent(39, type));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(39, type));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// The error event carries type too, so the subscriber waiting for that
						// list type is the one that sees the failure.
						postEvent(new FailedEvent(39, type));
					}
				}, addTokenHeader);
	}
}
