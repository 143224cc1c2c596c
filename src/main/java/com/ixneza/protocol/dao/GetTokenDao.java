/*
 * Requests a token for a phone number and type from the HttpUrl base. GetTokenRequest extends
 * BaseRequest, so Gson also writes any fields inherited from it alongside phonenum and type.
 * mapperJson posts the parsed GetTokenResponse on success. Parse failures post FailedEvent(162)
 * and network errors post FailedEvent(5), so listeners can tell the two paths apart by code.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetTokenResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取token
 *
 */
public class GetTokenDao extends BaseDao {
	private String TAG = GetTokenDao.class.getSimpleName();

	private GetTokenResponse response;

	 private String requestJson = null;
	 String requestUrl = null;
	/**
	 * The phone number is not checked here; whatever string is given goes into the body.
	 */
	public GetTokenDao(Context context,String phonenum, int type) {
		super(context);
		try {
			requestJson = gson.toJson(new GetTokenRequest(phonenum, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl + WebServiceUrl.GET_TOKEN;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							response = gson.fromJson(arg0,
									new TypeToken<GetTokenResponse>() {
									}.getType());

							if (null == response) {
								postEvent(new FailedEvent(162));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(162));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(5));
					}
				}, isUpdate);
	}

	public class GetTokenRequest extends BaseRequest {
		private int type;
		private String phonenum;
		/**
		 * The parameter is named phone, but it is serialized under the field name phonenum.
		 */
		public GetTokenRequest(String phone, int type) {
			this.type = type;
			this.phonenum = phone;
		}
	}
}
