/*
 * Fetches the detail of one interview record by business id and ivstatus, and posts either the
 * parsed GetInterviewRecordDetailResponse or FailedEvent code 212. The constructor maps busiid and
 * ivstatus onto the id and type fields of GetInterviewRecordDetailRequest and serializes the
 * request. mapperJson logs that body and sends it through Netroid.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetInterviewRecordDetailResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetInterviewRecordDetailDao extends BaseDao {
	private String TAG = GetInterviewRecordDetailDao.class.getSimpleName();
	private String requestJson = null;
	private GetInterviewRecordDetailResponse response;
	private String requestUrl = null;

	/**
	 * busiid is sent in the request's id field and ivstatus in its type field, so the JSON keys
	 * follow the request class, not these parameter names.
	 */
	public GetInterviewRecordDetailDao(Context mContext,
									   String busiid,int ivstatus) {
		super(mContext);
		try {
			GetInterviewRecordDetailRequest request = new GetInterviewRecordDetailRequest(
					busiid, ivstatus);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_INTERVIEW_RECORD_DETAIL;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// Logs the body before sending; it is null if serialization failed in the constructor.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							// The raw reply is logged before parsing, so it stays visible even
							// when gson throws.
							L.d(TAG, json);
							response = gson
									.fromJson(
											json,
											new TypeToken<GetInterviewRecordDetailResponse>() {
											}.getType());
							// An empty reply parses to null and becomes failure 212.
							if (null == response) {
								postEvent(new FailedEvent(212));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(212));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(212));
					}
				}, isUpdate);
	}

	/**
	 * Request body type; its field names id and type, not the outer constructor's parameter names,
	 * become the JSON keys.
	 */
	public class GetInterviewRecordDetailRequest extends BaseRequest {
		private String id;
		private int type;
		public GetInterviewRecordDetailRequest(String id, int type) {
			this.id = id;
			this.type = type;
		}
	}
}
