/*
 * Loads an applicant's info for the given euserid and eaid and reports the reply as an event. The
 * constructor serializes a GetApplicantInfoRequest and builds requestUrl from helperURL and
 * GET_APPLICANT_INFO. mapperJson sends the body through Netroid and posts either
 * GetApplicantInfoResponse or FailedEvent(40). Unlike the other DAOs here, it also keeps the
 * parsed reply for getResponse.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetApplicantInfoRequest;
import com.ixneza.network.protocol.response.GetApplicantInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetApplicantInfoDao extends BaseDao {
	private String TAG = "GetApplicantInfoDao";
	private String requestJson = null;
	private GetApplicantInfoResponse response;
	private String requestUrl = null;

	public GetApplicantInfoDao(Context context, String euserid, String eaid) {
		super(context);
		try {

			requestJson = gson.toJson(new GetApplicantInfoRequest(euserid, eaid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_APPLICANT_INFO;
		L.i(TAG, requestUrl);
	}

	/**
	 * Returns null before any reply arrives. A body that parses to null also resets it to null,
	 * while a network error or a parse exception keeps the previous value.
	 */
	public GetApplicantInfoResponse getResponse() {
		return response;
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					// The field is assigned before the null check, so getResponse reflects this
					// parse even when it fails as null.
					response = gson.fromJson(json, new TypeToken<GetApplicantInfoResponse>() {
					}.getType());

					L.d(TAG, json);
					if (response == null) {
						postEvent(new FailedEvent(40));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(40));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(40));
			}

		}, isUpdate);
	}

}
