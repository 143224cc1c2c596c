/*
 * Fetches the job list for an interviewer. The constructor serializes the user id into a JSON body
 * and sets the URL, and mapperJson sends it and handles the reply. A non-null reply has its list
 * stored through DataCacheHelper.setInterviewJoblist, and the reply is then posted. A null parse,
 * an exception in that handling, or a network error posts FailedEvent(210).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetInterviewerJobsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * GetInterviewerJobs
 */
public class GetInterviewerJobsDao extends BaseDao {
	public static final String TAG = "GetInterviewerJobsDao";
	private String requestJson ;
	private String requestUrl;
	private GetInterviewerJobsResponse response;
	
	public GetInterviewerJobsDao(Context context, String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetInterviewerJobs(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_INTERVIEWER_JOBS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					// Parsing comes before the log line, so a malformed body that makes Gson throw
					// goes straight to the catch without its raw text being logged.
					GetInterviewerJobsDao.this.response = gson.fromJson(response, new TypeToken<GetInterviewerJobsResponse>() {
					}.getType());
					L.d(TAG, response);
					if (GetInterviewerJobsDao.this.response != null) {
					} else {
						postEvent(new FailedEvent(210));
						return;
					}
					L.d(TAG, "response.getData()" + GetInterviewerJobsDao.this.response.getList());
					// Only the whole reply was checked, so the list handed to the cache may be
					// null or empty; the cache is set before the event is posted.
					DataCacheHelper.setInterviewJoblist(GetInterviewerJobsDao.this.response.getList());
					postEvent(GetInterviewerJobsDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(210));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(210));
			}
		}, isUpdate);

	}

	/**
	 * GetInterviewerJobs业务类
	 */
	public class GetInterviewerJobs {
		/**
		 * The field is package-private, but Gson still serializes it because it reads fields by
		 * reflection regardless of access.
		 */
		String userid;
		public GetInterviewerJobs(String userid) {
			this.userid=userid;
		}
	}
}
