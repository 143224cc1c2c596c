/*
 * Fetches the answer list for a job by posting a JobInvitelistRequest as JSON to the
 * GET_JOBANSWERLIST endpoint under the helper base URL. The constructor serializes userid,
 * jobinfoid, isregist, num and marktime once. mapperJson sends that body through Netroid. The
 * parsed JobAnswerlistResponse is kept in the response field and then posted. An empty reply, a
 * parse error or a network error each post a FailedEvent with code 136.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.JobInvitelistRequest;
import com.ixneza.network.protocol.response.JobAnswerlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class JobAnswerlistDao extends BaseDao {
	private String TAG = "JobAnswerlistDao";
	private String requestJson = null;
	String requestUrl = null;
	private JobAnswerlistResponse response;
	
	public JobAnswerlistDao(Context context, String userid, String jobinfoid, int isregist, int num, String marktime){
		super(context);
		try {
			// This reuses the request class of the job-invite list, so both requests send the same
			// JSON shape to different endpoints.
			requestJson = gson.toJson(new JobInvitelistRequest(userid, jobinfoid, isregist, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_JOBANSWERLIST;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) {
				try {
					// The reply is logged only after parsing succeeds, so a body that fails to
					// parse is not written by L.d.
					JobAnswerlistDao.this.response = gson.fromJson(response,  new com.google.gson.reflect.TypeToken<JobAnswerlistResponse>() {}.getType());
					L.d(TAG, response);
					// Gson returns null for an empty body, and this branch reports that as a 136
					// failure.
					if(JobAnswerlistDao.this.response == null){
						postEvent(new FailedEvent(136));
						return;
					}
					postEvent(JobAnswerlistDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(136));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(136));
			}
		}, isUpdate);
	}
	
}
