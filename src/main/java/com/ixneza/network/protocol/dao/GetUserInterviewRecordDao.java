/*
 * Pages through one user's interview records on the helperURL base. It sends userid, limit and
 * offset and posts the parsed GetInterviewRecordResponse, or FailedEvent(211) on any failure. The
 * body is fixed at construction, so each mapperJson call on the same instance asks for the same
 * page. The newest reply is kept in the response field.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetInterviewRecordResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetUserInterviewRecordDao extends BaseDao{

	private String TAG = "GetUserInterviewRecordDao";
	private GetInterviewRecordResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	
	public GetUserInterviewRecordDao(Context context,
			String userid, int limit, int offset) {
		super(context);
		try {
			// limit and offset go into the body unchecked, so a caller must pass values the server
			// accepts.
			requestJson = gson.toJson(new GetInterviewRecord(userid, limit, offset));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_USER_INTERVIEW_RECORD;
		L.i(TAG, requestUrl);
	}


	public void mapperJson(boolean isUpdate) {
		
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
					public void onSuccess(String response) {

						try {
							GetUserInterviewRecordDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetInterviewRecordResponse>(){}.getType());
							// This logging runs after parsing, so a reply that throws during
							// parsing is not logged.
							L.d(TAG, response);
							if (GetUserInterviewRecordDao.this.response == null) {
								postEvent( new FailedEvent(211));
								return;
							}
							postEvent(GetUserInterviewRecordDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent( new FailedEvent(211));
						}
					}
	
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent( new FailedEvent(211));
					}
				},isUpdate);
	}
	
	
	/**
	 * Gson writes these fields under the keys userid, limit and offset.
	 */
	public class GetInterviewRecord{
		String userid;
		int limit;
		int offset;
		
		public GetInterviewRecord(String userid, int limit, int offset) {
			this.userid = userid;
			this.limit = limit;
			this.offset = offset;
		}
	}
}
