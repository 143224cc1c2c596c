/*
 * Posts a user id to GET_RESUMEINFO on the javaBaseURL base and parses the reply into a
 * GetObtinResumeResponse. A parsed response has its image URLs copied into DataCacheHelper before
 * the response event is posted. A parsing exception or a network error posts a FailedEvent with
 * code 194. The body and URL are fixed in the constructor, so each mapperJson call resends the
 * same request.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetObtinResumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 获取薪职证明接口
 */
public class GetObtinResumeDao extends BaseDao {

	GetObtinResumeResponse response;
	private final String TAG="GetObtinResumeDao";
	private String requestJson = null;
	private String requestUrl = null;

	public GetObtinResumeDao(Context context, String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetObtinResume(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike most requests in this package, this one goes to javaBaseURL rather than helperURL
		// or HttpUrl.
		requestUrl = WebServiceUrl.javaBaseURL + WebServiceUrl.GET_RESUMEINFO;

		L.i(TAG, requestUrl);
	}


	public void mapperJson(Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetObtinResumeDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetObtinResumeResponse>() {

									}.getType());
							if (GetObtinResumeDao.this.response == null) {
								postEvent(new FailedEvent(194));
							}else {
								// The cache is written before the event is posted, so a subscriber
								// that reads DataCacheHelper on receiving it sees the new image
								// list.
								DataCacheHelper.setObtinResume(GetObtinResumeDao.this.response.getImgurls());
							}
							postEvent(GetObtinResumeDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(194));

						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(194));

					}
				}, isUpdate);
	}
	/**
	 * Gson writes userid as the only key in the body.
	 */
	public class GetObtinResume {
		String userid;

		public GetObtinResume(String userid) {
			this.userid = userid;
		}
	}

	
}
