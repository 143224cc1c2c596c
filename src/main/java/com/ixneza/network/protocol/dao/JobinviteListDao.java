/*
 * Fetches the invite list for a job by posting a JobInvitelistRequest as JSON to the
 * GET_JOBINVITELIST endpoint under the helper base URL. The constructor serializes userid,
 * jobinfoid, isregist, num and marktime. mapperJson sends that body together with the isUpdate
 * flag. A successful parse is stored in the response field and posted. An empty reply, a parse
 * error or a network error each post a FailedEvent with code 134.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.JobInvitelistRequest;
import com.ixneza.network.protocol.response.JobInviteListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class JobinviteListDao extends BaseDao{
	private String TAG = "JobinviteListDao";
	private String requestJson = null;
	String requestUrl = null;
	private JobInviteListResponse response;
	
	public JobinviteListDao(Context context, String userid, String jobinfoid, int isregist, int num, String marktime){
		super(context);
		try {
			// If this serialization fails, the stack trace is printed and the body stays null for
			// every later mapperJson call.
			requestJson = gson.toJson(new JobInvitelistRequest(userid, jobinfoid, isregist, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_JOBINVITELIST;
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) {
				try {
					// Parsing runs before logging, so a reply that throws here reaches only the
					// stack trace.
					JobinviteListDao.this.response = gson.fromJson(response,  new com.google.gson.reflect.TypeToken<JobInviteListResponse>() {}.getType());
					L.d(TAG, response);
					// An empty body makes Gson return null, and this branch reports that as a 134
					// failure.
					if(JobinviteListDao.this.response == null){
						postEvent(new FailedEvent(134));
						return;
					}
					postEvent(JobinviteListDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(134));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(134));
			}
		}, isUpdate);
	}
	
}
