/*
 * Posts an sctoken and cstr pair as JSON to the helper service and reports the reply as a single
 * event. The constructor serializes a ScloginConfirmRequest once and fixes the URL; mapperJson
 * sends that stored JSON. A reply parsed into a ScloginConfirmResponse is posted. An empty body, a
 * parse exception or a request error posts a FailedEvent with 158.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.ScloginConfirmResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ScloginConfirmDao extends BaseDao {

	private String TAG = ScloginConfirmDao.class.getSimpleName();
	private String requestJson = null;
	private ScloginConfirmResponse response;
	String requestUrl = null;

	public ScloginConfirmDao(Context context, String sctoken, String cstr) {
		super(context);
		try {
			// If serialization throws, the trace is printed and requestJson stays null.
			requestJson = gson.toJson(new ScloginConfirmRequest(sctoken, cstr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SC_LOGIN_CONFIRM;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							response = gson
									.fromJson(
											arg0,
											new TypeToken<ScloginConfirmResponse>() {
											}.getType());
							// Logging comes after parsing, so a reply whose parse throws goes
							// straight to the catch and is never written to the log.
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(158));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(158));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(158));
					}
				}, isUpdate);
	}

	/**
	 * As a BaseRequest subclass, any fields it inherits are serialized beside sctoken and cstr.
	 */
	public class ScloginConfirmRequest extends BaseRequest{
		String sctoken;
		String cstr;

		public ScloginConfirmRequest(String sctoken, String cstr) {
			this.sctoken = sctoken;
			this.cstr = cstr;
		}
	}

}
