/*
 * Fetches interviewer details for one user. The constructor turns the user id into a JSON body and
 * builds the URL from helperURL, and mapperJson sends that body and handles the reply. On success,
 * the parsed reply is cached in DataCacheHelper only when its code is 0 and its data is non-null.
 * The reply is then posted as an event whatever its code. A null parse, any exception while
 * handling, or a network error each post FailedEvent(187) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetInterviewerResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * getinterviewer
 */
public class GetInterviewerDao extends BaseDao {
	private static String TAG = GetInterviewerDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	private GetInterviewerResponse response;

	public GetInterviewerDao(Context context, String userid) {
		super(context);

		try {
			// If serialization throws, the exception is only printed and requestJson keeps its
			// initial null, which mapperJson then passes as the body.
			requestJson = gson.toJson(new GetInterviewerRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_INTERVIEWER;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					// The parsed reply is stored on the outer instance, replacing any earlier one,
					// so the field always holds the latest reply.
					GetInterviewerDao.this.response = gson.fromJson(response, new TypeToken<GetInterviewerResponse>() {
					}.getType());

					if (GetInterviewerDao.this.response != null) {
						if(GetInterviewerDao.this.response.getCode() == 0){
							if(GetInterviewerDao.this.response.getData() != null){
								DataCacheHelper.setInterviewerInfo(GetInterviewerDao.this.response.getData());
							} 
						} 
						// This is posted for any non-null reply, so subscribers must check the
						// code themselves; a nonzero code only skips the cache write.
						postEvent(GetInterviewerDao.this.response);
					} else {
						postEvent(new FailedEvent(187));
					}
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(187));
				}

			} 

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(187));
			}
		}, isUpdate);

	}

	/**
	 * GetInterviewer业务类
	 */
	public class GetInterviewerRequest {
		 private String userid;

		public GetInterviewerRequest(String userid) {
			this.userid = userid;
		}
	}
}
