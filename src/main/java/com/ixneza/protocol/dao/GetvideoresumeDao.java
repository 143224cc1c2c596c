/*
 * Requests a user's video resumes from the getvideoresume endpoint under helperURL. Unlike the
 * plain DAOs, a successful reply also updates shared state in XtManager before it is posted. On
 * code 0 the whole response is stored as the video resume. The first list entry becomes the
 * default video only when its id equals the response's cid; otherwise the default is cleared.
 * Failures post FailedEvent(102).
 */
package com.ixneza.protocol.dao;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetvideoresumeDao extends BaseDao {
	private String TAG = "GetvideoresumeDao";
	private GetvideoresumeResponse response;
	private String requestJson = null;
	private String requestUrl = null;

	public GetvideoresumeDao(Context context,String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetvideoresumeRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getvideoresume";
		L.i(TAG, requestUrl);
	}

	/**
	 * isUpdate goes to Netroid unchanged. The XtManager updates below run inside onSuccess, so
	 * they happen before listeners receive the posted response.
	 */
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									 new TypeToken<GetvideoresumeResponse>() {
								     }.getType());
							if(response==null){
								postEvent(new FailedEvent(102));
								return;
							}
							// The XtManager state is touched only for code 0. A reply with any
							// other code is still posted below, but the stored resume and default
							// video are left as they were.
							if(response.getCode()==0){
								XtManager.getInstance().setVideoResume(response);
								// Example: cid "7" with a first entry whose id is "7" sets that
								// entry as the default. An empty cid, a null or empty list, or a
								// first id of "8" clears the default to null. Only index 0 is
								// compared, never later entries.
								if(!TextUtils.isEmpty(response.getCid())&&response.getList()!=null&&response.getList().size()>0
										&&response.getList().get(0).getId().equals(response.getCid())){
									XtManager.getInstance().setDefaultVideo(response.getList().get(0));
								}else{
									XtManager.getInstance().setDefaultVideo(null);
								}
							}
							// The response is posted whatever its code, so listeners must check
							// getCode themselves.
							postEvent(response);
						} catch (Exception e) {
							// This also catches a null first-entry id, which throws on equals. By
							// then setVideoResume has already run, so the resume is stored even
							// though FailedEvent(102) is posted.
							e.printStackTrace();
							postEvent(new FailedEvent(102));
						}
					}
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(102));
				}}, isUpdate);
		
	}
	public class GetvideoresumeRequest extends BaseRequest{
		private String userid;

		public GetvideoresumeRequest(String userid) {
			super();
			this.userid = userid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
		
	}
}
