/*
 * Retrieves the appraisal for an applicant record. The constructor serializes euserid and eaid
 * into a GetAppraiseRequest and targets helperURL plus GET_APPRAISE. mapperJson sends that body
 * and posts the parsed GetAppraiseResponse. A parse exception, a null result or a network error
 * posts FailedEvent code 41 instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetAppraiseRequest;
import com.ixneza.protocol.response.GetAppraiseResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 客户端获取评价
 */
public class GetAppraiseDao extends BaseDao {

	private String TAG = "GetAppraiseDao";

	private GetAppraiseResponse response;

	private String requestJson = null;
	String requestUrl = null;

	/**
	 * Takes the same arguments as GetApplicantInfoDao, but the body goes to a different endpoint
	 * and produces a different response type.
	 */
	public GetAppraiseDao(Context context, String euserid, String eaid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetAppraiseRequest(euserid,
					eaid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_APPRAISE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							// Logging first keeps unparseable replies visible in the log.
							L.d(TAG, json);
							response = gson.fromJson(
									json,new TypeToken<GetAppraiseResponse>(){}.getType());
							if (response == null) {
								postEvent(new FailedEvent(41));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(41));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(41));
					}
				}, addTokenHeader);
	}

}
