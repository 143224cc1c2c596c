/*
 * Fetches one user's profile from the HttpUrl base and posts the parsed GetUserInfoResponse, or
 * FailedEvent(27) on any failure. Before posting, it compares the requested userid with
 * DataCacheHelper.getUserid(). When they match, it stores the reply in DataCacheHelper, so other
 * users' profiles are posted but never cached.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import org.json.JSONObject;

public class GetUserInfoDao extends BaseDao {
	private String TAG = "GetUserInfoDao";
	private GetUserInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetUserInfoDao(Context context, String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new UserInfoRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_USER_INFO;
		L.d(TAG, requestUrl);
	}

	public void mapperJson( boolean isUpdate) {
		
		Netroid.sendJsonStringRequest(requestUrl, requestJson,	new Listener<String>() {
							public void onSuccess(String response) {
								try {
									L.d(TAG, response);
									GetUserInfoDao.this.response = gson.fromJson(response, new TypeToken<GetUserInfoResponse>(){}.getType());

									if (GetUserInfoDao.this.response == null) {
										postEvent( new FailedEvent(27));
										return;
									}
									// cache the result only when it belongs to the logged-in user
									JSONObject obj = new JSONObject(requestJson);
									String userid = obj.getString("userid");
									
									// For example, a request for "42" while DataCacheHelper holds
									// "42" updates the cache, while a request for "7" only posts.
									// If the cached id is null, equals is false and nothing is
									// cached.
									if (userid.equals(DataCacheHelper.getUserid())) {
										DataCacheHelper.setUserinfo(GetUserInfoDao.this.response);
									}
									postEvent(GetUserInfoDao.this.response);
								} catch (Exception e) {
									e.printStackTrace();
									postEvent(new FailedEvent(27));
								}
							}
							
								public void onError(NetroidError error) {
									super.onError(error);
									postEvent( new FailedEvent(27));
								}
							},isUpdate);
	}

	/**
	 * Changing userid through the setter after construction does not affect the request, because
	 * requestJson was already serialized in the dao constructor.
	 */
	public class UserInfoRequest {

		private String userid;

		public UserInfoRequest(String userid) {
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
