/*
 * Sends a job content version number and syncs the returned entries into a local cache. The
 * constructor serializes the version into GetJobcontentRequest and keeps the context, and
 * mapperJson sends the body. A non-null reply with a non-empty list is handed to
 * JobcontentCacheUtil.updateJobcontent before the reply is posted. A null or empty list skips the
 * update, but the reply is still posted. A null parse, a handling exception or a network error
 * posts FailedEvent(175).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetJobcontentListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.sql.utils.JobcontentCacheUtil;
import com.ixneza.util.L;

public class GetJoblistVersionDao extends BaseDao{
	private String TAG = GetLiveAQuestionDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	/**
	 * The context is kept here because the callback obtains the JobcontentCacheUtil instance from
	 * it.
	 */
	private Context mContext;
	private GetJobcontentListResponse response;

	public GetJoblistVersionDao(Context context, int version) {
		super(context);
		mContext = context;

		try {
			requestJson = gson.toJson(new GetJobcontentRequest(version));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_JOBLIST_VERSION;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetJoblistVersionDao.this.response = gson.fromJson(response, new TypeToken<GetJobcontentListResponse>() {
					}.getType());

					if (GetJoblistVersionDao.this.response != null) {
					} else {
						GetJoblistVersionDao.this.postEvent(new FailedEvent(175));
						return;
					}
					
					// The null check must come first because it guards size(); together the two
					// checks keep null and empty lists away from the cache update.
					if(GetJoblistVersionDao.this.response.getList() != null && GetJoblistVersionDao.this.response.getList().size() > 0){
						JobcontentCacheUtil.getInstance(mContext).updateJobcontent(GetJoblistVersionDao.this.response.getList());
					}
					// This is posted after the cache update, so subscribers see the cache already
					// refreshed; if the update throws, the catch posts FailedEvent(175) instead.
					GetJoblistVersionDao.this.postEvent(GetJoblistVersionDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(175));
				}

			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(175));
			}
		}, isUpdate);

	}

	/**
	 * getjobcontent
	 */
	public class GetJobcontentRequest { 
		/**
		 * Gson names the JSON key after this field, not after the constructor parameter, so a
		 * version of 3 is sent as {"jobcontentversion":3}.
		 */
		private int jobcontentversion;
		public GetJobcontentRequest(int version) {
			jobcontentversion = version;
		}
	}
	
	
}
