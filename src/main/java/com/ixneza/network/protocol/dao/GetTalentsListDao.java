/*
 * Requests one page of talents matching iv_id, job and jobcontentid, and posts the parsed
 * GetTalentsResponse or FailedEvent(201). The constructor serializes the filter and paging values
 * and logs the target address. Each mapperJson call sends that fixed body again, so a later page
 * needs a new instance. The listener stores each parsed reply in the response field, so a repeated
 * call overwrites it.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetTalentsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetTalentsListDao extends BaseDao {

	private static String TAG = "GetTalentsListDao";
	private String requestJson = null;
	String requestUrl = null;
	GetTalentsResponse response;

	public GetTalentsListDao(Context context, String iv_id, String job,
			String jobcontentid,
			int limit,
			int offset) {
		super(context);

		try {
			// limit and offset are copied into the body with no range check, so zero or negative
			// values reach the server as given.
			requestJson = gson.toJson(new GetTalentsRequest(iv_id, job, jobcontentid, limit, offset));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_TALENTS_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
					public void onSuccess(String response) {

						try {
							GetTalentsListDao.this.response = gson.fromJson(response, new TypeToken<GetTalentsResponse>(){}
									.getType());
							// The raw body is logged only after parsing succeeds; malformed JSON
							// jumps to the catch before this line.
							L.d(TAG, response);
							if (GetTalentsListDao.this.response == null) {
								postEvent(new FailedEvent(201));
								return;
							}
							postEvent(GetTalentsListDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();

							postEvent( new FailedEvent(201));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent( new FailedEvent(201));
					}
				},isUpdate);
	}

	/**
	 * Gson uses these field names as the JSON keys iv_id, job, jobcontentid, limit and offset.
	 */
	public class GetTalentsRequest {
		String iv_id;
		String job;
		String jobcontentid;
		int limit;
		int offset;

		public GetTalentsRequest(String iv_id, String job,
				String jobcontentid, int limit, int offset) {
			this.iv_id = iv_id;
			this.job = job;
			this.jobcontentid = jobcontentid;
			this.limit = limit;
			this.offset = offset;
		}
	}
}
