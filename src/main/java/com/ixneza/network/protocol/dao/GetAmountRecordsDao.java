/*
 * Requests a page of a user's amount records, paged by limit and offset, and reports the reply as
 * an event. The constructor serializes a GetAmountRecords object and builds requestUrl from
 * helperURL and GET_AMOUNT_RECORDS. mapperJson sends the body through Netroid and posts either
 * GetAmountRecordsResponse or FailedEvent(199).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetAmountRecordsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetAmountRecordsDao extends BaseDao {
	private String TAG = "GetAmountRecordsDao";
	private String requestJson = null;
	private GetAmountRecordsResponse response;
	String requestUrl = null;

	@SuppressWarnings("unused")
	public GetAmountRecordsDao(Context context, String userid, int limit,
			int offset) {
		super(context);

		try {
			// Any exception here is only printed and leaves requestJson null, and mapperJson still
			// sends that null body.
			requestJson = gson
					.toJson(new GetAmountRecords(userid, limit, offset));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_AMOUNT_RECORDS;
		L.i(TAG, requestUrl);
	}

	@SuppressWarnings("unused")
	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson
									.fromJson(
											json,
											new TypeToken<GetAmountRecordsResponse>() {
											}.getType());

							// A null parse and a thrown exception both yield FailedEvent(199).
							if (response == null) {
								postEvent(new FailedEvent(199));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(199));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(199));
					}

				}, isUpdate);
	}

	/**
	 * Request body for this call. Its fields are package-private, which Gson serializes the same
	 * way as private ones, and the class does not extend BaseRequest.
	 */
	public class GetAmountRecords {
		String userid;
		int limit;
		int offset;

		@SuppressWarnings("unused")
		public GetAmountRecords(String userid, int limit, int offset) {
			this.userid = userid;
			this.limit = limit;
			this.offset = offset;
		}

	}

}
