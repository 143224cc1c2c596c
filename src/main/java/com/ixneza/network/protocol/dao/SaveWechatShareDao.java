/*
 * Sends a user id and three integer codes as JSON to the helper service and posts the result. The
 * constructor serializes a SaveWechatRequest once and builds the URL. mapperJson posts the stored
 * JSON without logging it and parses the reply into a SaveWechatShareResponse. A parsed reply is
 * posted; an empty body, a parse exception or a request error posts a FailedEvent with 26.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SaveWechatShareResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SaveWechatShareDao extends BaseDao {

	private String TAG = "SaveWechatShareDao";
	private String requestJson = null;
	String requestUrl = null;
	private SaveWechatShareResponse response;

	public SaveWechatShareDao(Context context, String userid,
			int activitytype, int loginidentity, int sharetype) {
		super(context);
		try {
			// A serialization exception is only printed, so requestJson may stay null when
			// mapperJson sends.
			requestJson = gson.toJson(new SaveWechatRequest(userid, activitytype,
					loginidentity, sharetype));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SAVE_WECHAT_SHARE;
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<SaveWechatShareResponse>() {
											}.getType());
							// An empty reply makes Gson return null. That case shares code 26 with
							// parse failures and network errors.
							if (response == null) {
								postEvent(new FailedEvent(26));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(26));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(26));
					}
				}, isUpdate);
	}

	/**
	 * Unlike the request classes built on BaseRequest, this plain class contributes only its four
	 * fields to the JSON body.
	 */
	public class SaveWechatRequest{
		private String userid;
		private int activitytype;
		private int loginidentity;
		private int sharetype;

		public SaveWechatRequest(String userid, int activitytype,
				int loginidentity, int sharetype) {
			this.userid = userid;
			this.activitytype = activitytype;
			this.loginidentity = loginidentity;
			this.sharetype = sharetype;
		}
	}
}
