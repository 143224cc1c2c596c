/*
 * Fetches the interview report for a record id from the helper service and posts either the parsed
 * GetInterviewReportResponse or FailedEvent code 214. The constructor serializes a
 * GetInterviewReport that holds only the record id. mapperJson sends that body through Netroid and
 * passes isUpdate through unchanged.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetInterviewReportResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetInterviewReportDao extends BaseDao {
	private String TAG = GetInterviewReportDao.class.getSimpleName();
	private String requestJson = null;
	private GetInterviewReportResponse response;
	private String requestUrl = null;

	public GetInterviewReportDao(Context mContext,String recordid) {
		super(mContext);
		// If serialization throws, requestJson stays null while the URL is still built.
		try { 
			GetInterviewReport request = new GetInterviewReport(recordid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_INTTERVIEW_REPORT;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							// The reply is logged before parsing, so replies that gson rejects
							// still appear in the log.
							L.d(TAG, json);
							response = gson.fromJson(json,
									new TypeToken<GetInterviewReportResponse>() {
									}.getType());
							// A null from gson, for example on an empty reply, is reported as
							// failure 214.
							if (null == response) {
								postEvent(new FailedEvent(214));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(214));
						}
					}

					// Network errors and parse failures share code 214.
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(214));
					}
				}, isUpdate);
	}
	/**
	 * Request body with a single recordid field. It does not extend BaseRequest, so no base
	 * request fields are added to the JSON.
	 */
	public class GetInterviewReport{
		String recordid;

		public GetInterviewReport(String recordid) {
			super();
			this.recordid = recordid;
		}
		
	}
}
