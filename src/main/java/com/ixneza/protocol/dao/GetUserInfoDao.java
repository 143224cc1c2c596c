/*
 * Fetches user info for a user id and, when that id matches the logged-in user's, also stores the
 * result in the XtManager singleton before posting it. The constructor serializes a
 * UserInfoRequest and builds the URL. On success, mapperJson reads the userid back out of
 * requestJson and compares it with XtManager's current userid. Null parses, exceptions from
 * parsing or from that comparison, and network errors all post FailedEvent(27).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import org.json.JSONObject;

/**
 * 根据userid获取用户信息
 *
 */
public class GetUserInfoDao extends BaseDao {
	private String TAG = GetUserInfoDao.class.getSimpleName();

	private GetUserInfoResponse response;

	 private String requestJson = null;
	String requestUrl = null;
	public GetUserInfoDao(Context context,String userid) {
		super(context);
		try {
			 requestJson = gson.toJson(new UserInfoRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl + WebServiceUrl.GET_USER_INFO;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetUserInfoResponse>() {
									}.getType());
							if (null == response) {
								postEvent(new FailedEvent(27));
								return;
							}

							// cache the info when it belongs to the logged-in user
							String userid = new JSONObject(requestJson)
									.getString("userid");

							// The id is read from the serialized body rather than a field. If
							// requestJson is null, or Gson left the userid key out because it was
							// null, an exception is thrown here and failure 27 is posted even
							// though the response parsed.
							if (userid.equals(XtManager.getInstance()
									.getUserid())) {
								// The cache is written before the event is posted, so listeners
								// that read XtManager already see the new info.
								XtManager.getInstance().setUserInfo(response);
							}

							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(27));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(27));
					}
				}, isUpdate);
	}

	/**
	 * Only userid is serialized; its JSON key must match the "userid" string read back in
	 * onSuccess.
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
