/*
 * Sends a userid, jobinfoid and int status to the helper base URL plus SET_JOB_STATUS and reports
 * the outcome as an event. The constructor serializes a SetJobStatusRequest and fixes the URL.
 * mapperJson sends the body via Netroid and posts the parsed SetJobStatusResponse. It posts
 * FailedEvent 167 instead on a null parse, a parsing exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.SetJobStatusResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SetJobStatusDao extends BaseDao {
	private String TAG = SetJobStatusDao.class.getSimpleName();
	private String requestJson = null;
	SetJobStatusResponse response;
	private String requestUrl = null;

	public SetJobStatusDao(Context context, String userid,String jobinfoid, int status) {
		super(context);
		try {
			requestJson = BaseDao.gson.toJson(new SetJobStatusRequest(userid, jobinfoid,status));
		} catch (Exception e) {
			e.printStackTrace();
		}		
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SET_JOB_STATUS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					// The raw reply is logged before Gson runs, so it is recorded even if parsing
					// throws.
					L.d(TAG, arg0);
					response = BaseDao.gson.fromJson(arg0, new TypeToken<SetJobStatusResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(167));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(167));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(167));
			}
		}, isUpdate);
	}
	
	/**
	 * Because this type extends BaseRequest, Gson serializes these three fields together with any
	 * fields BaseRequest declares.
	 */
	public class SetJobStatusRequest extends BaseRequest{
		String userid;
		String jobinfoid;
		int status;
		public SetJobStatusRequest(String userid, String jobinfoid,int status) {
			this.userid = userid;
			this.jobinfoid = jobinfoid;
			this.status = status;
		}
		

	}
}
