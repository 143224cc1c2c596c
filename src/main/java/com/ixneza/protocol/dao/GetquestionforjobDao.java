/*
 * Sends a job info id, a phone number and an icode to the getquestionforjob endpoint under
 * helperURL. The body is built from the nested GetquestionforjobRequest, which extends
 * BaseRequest. mapperJson posts the request through Netroid and then posts one event: either the
 * parsed GetquestionforjobResponse or FailedEvent(107). The failure event covers a null parse, an
 * exception while parsing and a network error alike, so listeners cannot tell these cases apart.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetquestionforjobDao extends BaseDao {
	private String TAG = "GetquestionforjobDao";
	private GetquestionforjobResponse response;
	private String requestJson = null;
	private String requestUrl = null;

	public GetquestionforjobDao(Context context,String jobinfoid,String phonenum,String icode) {
		super(context);
		try {
			// GetquestionforjobRequest is an inner (non-static) class, so it is created here with
			// this DAO as its enclosing instance.
			requestJson = gson.toJson(new GetquestionforjobRequest(jobinfoid,phonenum,icode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getquestionforjob";
		L.i(TAG, requestUrl);
	}

	/**
	 * Each call sends a new request with the body built once in the constructor. A later success
	 * overwrites the response field with the newest parsed reply.
	 */
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									 new TypeToken<GetquestionforjobResponse>() {
								     }.getType());
							// An empty body parses to null under Gson, and that case is reported
							// as a failure rather than posted.
							if(response==null){
								postEvent(new FailedEvent(107));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(107));
						}
					}
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(107));
				}}, isUpdate);
		
	}
	/**
	 * With Gson's default naming, the field names jobinfoid, phonenum and icode become the JSON
	 * keys, so renaming a field changes the request the server receives.
	 */
	public class GetquestionforjobRequest extends BaseRequest {
		private String jobinfoid;
		private String phonenum;
		private String icode;
		public GetquestionforjobRequest(String jobinfoid,String phonenum,String icode) {
			super();
			this.jobinfoid = jobinfoid;
			this.phonenum = phonenum;
			this.icode = icode;
		}
		public String getJobinfoid() {
			return jobinfoid;
		}
		public void setJobinfoid(String jobinfoid) {
			this.jobinfoid = jobinfoid;
		}
		public String getPhonenum() {
			return phonenum;
		}
		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}
		public String getIcode() {
			return icode;
		}
		public void setIcode(String icode) {
			this.icode = icode;
		}
	}
}
