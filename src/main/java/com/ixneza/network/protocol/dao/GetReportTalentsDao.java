/*
 * Requests the report-talents list for a user and job, paged by limit and offset, and reports the
 * result through postEvent. The constructor serializes a GetReportTalensRequest with the inherited
 * gson and builds the URL. mapperJson must then be called to send that body. Its callback parses
 * the reply into response and posts it, or posts FailedEvent(216).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetReportTalentsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetReportTalentsDao extends BaseDao {
	private final static String TAG="GetReportTalentsDao";
	private String requestJson;
	private GetReportTalentsResponse response;
	private String requestUrl;
	
	public GetReportTalentsDao(Context mcontext,String userid,String job,int limit,int offset) {
		super(mcontext);
		try {
			// If serialization throws, the exception is only printed and requestJson stays null,
			// which mapperJson still sends.
			requestJson = gson.toJson(new GetReportTalensRequest(userid, job, limit, offset));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+WebServiceUrl.GET_REPORT_TALENTS;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(Boolean isUpdate) {
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>(){
			@Override
			public void onSuccess(String arg0) {
				try{
					L.i(TAG, arg0);
					response=gson.fromJson(arg0, new TypeToken<GetReportTalentsResponse>(){}.getType());
					// gson returns null for an empty body, so that case goes down the same failure
					// path as a parse error, with the same code.
					if(response==null){
						postEvent(new FailedEvent(216));
						return;
					}
					postEvent(response);
				}catch(Exception e){
					e.printStackTrace();
					postEvent(new FailedEvent(216));
				}
			}
			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(216));
			}
		},isUpdate);
	}
	
	public class GetReportTalensRequest{
		private String userid;
		private String job;
		private int limit;
		private int offset;
		public GetReportTalensRequest(String userid, String job, int limit,
				int offset) {
			super();
			this.userid = userid;
			this.job = job;
			this.limit = limit;
			this.offset = offset;
		}
		
	}
}
