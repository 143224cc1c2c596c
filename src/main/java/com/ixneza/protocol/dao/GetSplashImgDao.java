/*
 * Fetches splash image data for a given atype from the helper base URL plus a literal path. The
 * constructor fills requestJson and requestUrl, and mapperJson sends them. The listener posts
 * either the parsed GetSplashImgResponse or FailedEvent(130); the failure event covers a null
 * parse, a parse exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetSplashImgResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetSplashImgDao extends BaseDao {
	private final String TAG = GetSplashImgDao.class.getSimpleName();
	
	private String requestJson = null;
	private String requestUrl = null;

	private GetSplashImgResponse response;

	public GetSplashImgDao(Context context, int aType) {
		super(context);
		try {
			requestJson = gson.toJson(new GetSplashImgRequest(aType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ "getSplashImg";
		L.i(TAG, requestUrl);
	}

	/**
	 * Takes a boxed Boolean and unboxes it with booleanValue when building the call, so passing
	 * null throws NullPointerException before the request is sent.
	 */
	public void mapperJson(Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<GetSplashImgResponse>() {

											}.getType());

							if (null == response) {
								postEvent(new FailedEvent(130));
								return;
							}

							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(130));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(130));
					}
				}, isUpdate.booleanValue());
	}

	/**
	 * Serialized under the key atype, the field name, not the aType spelling of the constructor
	 * parameter.
	 */
	public class GetSplashImgRequest {
		private int atype;

		public GetSplashImgRequest(int aType) {
			this.atype = aType;
		}
	}
}
