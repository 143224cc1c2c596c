/*
 * Fetches intention data for one interviewer and caches it. The constructor turns the interviewer
 * id into a JSON body and fixes the URL, and mapperJson logs the body, sends it and handles the
 * reply. A non-null parsed reply has its data written through DataCacheHelper and is then posted
 * as an event. No result code is checked on this path. A null parse, any exception during
 * handling, or a network error each post FailedEvent(209).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetInterviewerIntentionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetInterviewerIntentionDao extends BaseDao {
	private String TAG = GetInterviewerIntentionDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private GetInterviewerIntentionResponse response;

	public GetInterviewerIntentionDao(Context context,String interviewerid) {
		super(context);

		try {
			requestJson = gson.toJson(new GetInterviewerIntentionRequest(interviewerid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_INTERVIEWER_INTENTION;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG,requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetInterviewerIntentionDao.this.response = gson.fromJson(response, new TypeToken<GetInterviewerIntentionResponse>() {
					}.getType());
					// The branch is empty, so a non-null reply falls through to the cache write
					// below; only a null reply returns early.
					if (GetInterviewerIntentionDao.this.response != null) {
					} else {
						postEvent(new FailedEvent(209));
						return;
					}
					
					// This runs before postEvent, so subscribers that read the cache see the new
					// data; if it throws, the catch posts the failure event instead of the reply.
					DataCacheHelper.setInterviewerInterntionList(GetInterviewerIntentionDao.this.response.getData());//设置缓存
					postEvent(GetInterviewerIntentionDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(209));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(209));
			}
		}, isUpdate);

	}

	/**
	 * GetInterviewerIntention业务类
	 */
	public class GetInterviewerIntentionRequest extends BaseRequest {
		/**
		 * Gson writes this field under its own name as the JSON key, together with any fields
		 * inherited from BaseRequest.
		 */
		private String interviewerid;
		public GetInterviewerIntentionRequest(String interviewerid) {
			 this.interviewerid=interviewerid;
		}
	}
}
