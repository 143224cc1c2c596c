/*
 * Sends an sctoken and cstr pair as JSON to the helper base URL plus SC_LOGIN_CONFIRM and turns
 * the reply into a ScloginConfirmResponse. The constructor builds the request body and URL once.
 * mapperJson then sends that body through Netroid and posts either the parsed response or a
 * FailedEvent carrying 158.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.ScloginConfirmResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class ScloginConfirmDao extends BaseDao {
	private String TAG = ScloginConfirmDao.class.getSimpleName();
	private String requestJson = null;
	private ScloginConfirmResponse response;
	String requestUrl = null;

	public ScloginConfirmDao(Context context,String sctoken,String cstr) {
		super(context);
		try {
			// If Gson throws here, the exception is only printed, requestJson stays null, and
			// construction carries on to set the URL.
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
						response = gson.fromJson(arg0,
								new TypeToken<ScloginConfirmResponse>() {
								}.getType());
						L.d(TAG, arg0);
						// A null result from Gson is reported with the same code as a parsing
						// exception or a transport error, so listeners see one failure code for
						// every failure path of this request.
						if (response == null) {
							postEvent(new FailedEvent(158));
							return;
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(
								158));
					}
				}
				
				@Override
				public void onError(NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(
							158));
				}
			}, isUpdate);

	}

	public class ScloginConfirmRequest extends BaseRequest {
		String sctoken;
		String cstr;

		public ScloginConfirmRequest(String sctoken, String cstr) {
			this.sctoken = sctoken;
			this.cstr = cstr;
		}

	}

}
