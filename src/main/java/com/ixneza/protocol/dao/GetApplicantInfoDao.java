/*
 * Loads one applicant's details. euserid and eaid are serialized into the body, and the request
 * goes to helperURL plus GET_APPLICANT_INFO. The reply becomes a GetApplicantInfoResponse posted
 * as an event, or FailedEvent code 40 on any failure. The parsed reply can also be read later
 * through getResponse.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetApplicantInfoRequest;
import com.ixneza.network.protocol.response.GetApplicantInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取某一申请人的信息
 */
public class GetApplicantInfoDao extends BaseDao{

	private String TAG = "GetApplicantInfoDao";

	private GetApplicantInfoResponse response;

	private String requestJson = null;
	private String requestUrl = null;

	public GetApplicantInfoDao(Context context, String euserid, String eaid) {
		super(context);

		try {
			requestJson = gson.toJson(new GetApplicantInfoRequest(euserid,
					eaid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_APPLICANT_INFO;
		L.i(TAG, requestUrl);
	}

	/**
	 * Returns null until a reply has been parsed. A later parse exception leaves the earlier value
	 * in place, because fromJson throws before the assignment happens.
	 */
	public GetApplicantInfoResponse getResponse() {
		return response;
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							// Parsing runs before logging, so a body that throws is never logged.
							response = gson.fromJson(
									json,new TypeToken<GetApplicantInfoResponse>(){}.getType());
							L.d(TAG, json);
							if (response == null) {
								// An empty body parses to null, and that case gets the same code
								// 40 as exceptions and network errors.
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
				}, addTokenHeader);
	}
}
