/*
 * Requests WeChat share information for a given activity type and caches the result. The
 * constructor serializes a one-field body and builds the URL from WebServiceUrl.helperURL.
 * mapperJson sends them, parses the reply into a WechatShareInfoResponse, stores it through
 * DataCacheHelper and then posts it as an event. A null parse result, a parse exception or a
 * network error posts a FailedEvent with code 25 instead, and nothing is cached in those cases.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.WechatShareInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * Fetches the WeChat share info and caches it.
 */
public class WechatShareInfoDao extends BaseDao {
	private String TAG = "WechatShareInfoDao";
	private String requestJson = null;
	String requestUrl = null;
	private WechatShareInfoResponse response;

	/**
	 * Request body whose single field, activitytype, becomes the only field of the JSON sent to
	 * the server.
	 */
	public class WechatShareRequest {
		private int activitytype;

		public WechatShareRequest(int type) {
			super();
			this.activitytype = type;
		}
	}
	public WechatShareInfoDao(Context context, int type) {
		super(context);
		try {
			WechatShareRequest request = new WechatShareRequest(type);
			requestJson = gson.toJson(request);		
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.WECHAT_SHARE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isSync) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					// The outer-class prefix is needed because the String parameter shadows the
					// response field.
					WechatShareInfoDao.this.response = gson.fromJson(response,
							new TypeToken<WechatShareInfoResponse>() {

							}.getType());
					if (WechatShareInfoDao.this.response == null) {
						postEvent(new FailedEvent(25));
						return;
					}
					// The cache is written before the event is posted, and only when parsing
					// produced a non-null object.
					DataCacheHelper.setShareWechat(WechatShareInfoDao.this.response);
					postEvent(WechatShareInfoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(25));
				}
			};

			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(25));
			}
		},isSync);
	}
}
