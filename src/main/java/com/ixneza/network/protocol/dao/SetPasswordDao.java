/*
 * Sets an account password keyed by phone number. The phone number and password are serialized to
 * JSON at construction and sent to the helper service's set-password endpoint when mapperJson
 * runs. The callback posts the parsed SetPasswordResponse as the event, or FailedEvent(15) when
 * parsing gives null, parsing throws, or Netroid reports an error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SetPasswordResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetPasswordDao extends BaseDao{
	
	private String TAG = SetPasswordDao.class.getSimpleName();

	private SetPasswordResponse response;
	private String requestJson = null;

	String requestUrl = null;

	public SetPasswordDao(Context context, String phonenum, String password) {
		super(context);

		try {
			// A serialization exception is only printed, and requestJson is left null for
			// mapperJson.
			requestJson = gson.toJson(new SetPasswordRequest(phonenum, password));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SET_PASSWORD;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String json) {

				try {
					// The body is logged before parsing, so malformed replies still appear in the
					// log.
					L.d(TAG, json);

					response = gson.fromJson(json, new TypeToken<SetPasswordResponse>() {
					}.getType());

					// A null parse from an empty body uses the same failure code 15 as the other
					// failure paths.
					if(response == null){
						postEvent(new FailedEvent(15));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(15));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(15));
			}
		}, isUpdate);
	}

	/**
	 * Serialized as a JSON object with the keys phonenum and password, taken from the field names.
	 */
	public class SetPasswordRequest {

		private String phonenum;
		private String password;

		public SetPasswordRequest(String phonenum, String password) {
			this.phonenum = phonenum;
			this.password = password;
		}


	}
}
