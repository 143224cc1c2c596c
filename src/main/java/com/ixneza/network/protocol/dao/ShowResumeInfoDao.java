/*
 * Loads a resume through the applicant-info endpoint and reports it as an event, caching it when
 * it is the signed-in user's own. The constructor serializes userid and aid with the inner
 * ShowResumeRequest and records whether the two ids match. mapperJson posts the body through
 * Netroid, and the parsed ShowResumeResponse is compared against the current user from XtManager.
 * On a match, DataCacheHelper stores it before it is posted. A null parse, any exception on that
 * path, or a network error posts FailedEvent(9).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import org.json.JSONObject;

public class ShowResumeInfoDao extends BaseDao {
	private String TAG = ShowResumeInfoDao.class.getSimpleName();
	private ShowResumeResponse response;
	private String requestJson = null;
	String requestUrl = null;
	private boolean isSelf = false;

	public ShowResumeInfoDao(Context context, String userid, String aid) {
		super(context);
		try {
			ShowResumeRequest request = new ShowResumeRequest(userid, aid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // This is the same endpoint that ShowApplicantInfoDao uses; only the response type
        // differs.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_APPLICANT_INFO ;
        // userid must be non-null, or this call throws outside the try block above.
        if(userid.equals(aid)){
        	isSelf = true;
        }
        
        L.d(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							ShowResumeInfoDao.this.response = BaseDao.gson
									.fromJson(
											response,
											new TypeToken<ShowResumeResponse>() {
											}.getType());
							if (ShowResumeInfoDao.this.response == null) {
								postEvent(new FailedEvent(9));
								return;
							}
							
							// Cache the resume only when it belongs to the logged-in user
							String aid = new JSONObject(requestJson).getString("aid");
							if(aid.equals(XtManager.getInstance().getUserid())){
								DataCacheHelper.setResume(ShowResumeInfoDao.this.response);
							}
							
							postEvent(ShowResumeInfoDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(9));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(9));
					}
				}, isUpdate);
	}
	
	/**
	 * Gson writes these fields under the keys userid and aid, and the aid lookup in onSuccess
	 * depends on those keys.
	 */
	public class ShowResumeRequest {
		private String userid;
		private String aid;

		public ShowResumeRequest(String userid, String aid) {
			this.userid = userid;
			this.aid = aid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getAid() {
			return aid;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

	}
}
