/*
 * Fetches a page of interview records for one interview id, using limit and offset, and posts
 * either the parsed GetInterviewRecordResponse or FailedEvent code 211. GetInterviewRecord is the
 * request body. The constructor serializes it, and mapperJson sends it through Netroid.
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

public class GetInterviewRecordDao extends BaseDao {
	/**
	 * Request body holding iv_id, limit and offset. Unlike the request types in several sibling
	 * DAOs, it does not extend BaseRequest, so no BaseRequest fields go into the JSON.
	 */
	public class GetInterviewRecord{
		String iv_id;
		int limit;
		int offset;
		public GetInterviewRecord(String iv_id, int limit, int offset) {
			super();
			this.iv_id = iv_id;
			this.limit = limit;
			this.offset = offset;
		}
	}
	private String TAG = "GetInterviewRecordDao";
	private String requestJson = null;
	private GetInterviewRecordResponse response;
	private String requestUrl = null;
	/**
	 * limit and offset are copied as given, with no range check here.
	 */
	public GetInterviewRecordDao(Context mContext,String iv_id,int limit,int offset) {
		super(mContext);
		try{
			GetInterviewRecord rq = new GetInterviewRecord(iv_id, limit, offset);
			requestJson = gson.toJson(rq);
		} catch(Exception e){
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_INTERVIEWER_RECORD;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try{
					// gson parses before the reply is logged, so a reply that makes gson throw is
					// never logged.
					response = gson.fromJson(json, new TypeToken<GetInterviewRecordResponse>() {}.getType());
					L.d(TAG, json);
					if (null == response) {
						postEvent(new FailedEvent(211));
						return;
					}
					postEvent(response);
				} catch(Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(211));
				}
			}
			// Network errors post the same code 211 as parse failures.
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(211));
			}
			
		},isUpdate);
		
	}

}
