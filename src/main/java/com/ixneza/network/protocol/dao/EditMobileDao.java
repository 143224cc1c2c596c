/*
 * Asks the server to change a user's mobile number, sending the user id, password, new number and
 * code. The constructor serializes an EditMobileRequest into requestJson and builds requestUrl
 * from WebServiceUrl.EDIT_MOBILE. mapperJson sends the body through Netroid and posts the parsed
 * EditMobileResponse. It posts FailedEvent(155) instead when the parse gives null, when parsing
 * throws, or when the network call fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.EditMobileResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class EditMobileDao extends BaseDao {

	private String TAG = EditMobileDao.class.getSimpleName();
	private String requestJson = null;
	private EditMobileResponse response;
	String requestUrl = null;

	public EditMobileDao(Context context, String userid, String pwd,
			String phonenum, String code) {
		super(context);
		try {
			requestJson = gson.toJson(new EditMobileRequest(userid, pwd,
					phonenum, code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.EDIT_MOBILE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							// Parsing runs before logging, so a body that fails to parse is never
							// logged here; only the stack trace is printed.
							response = gson
									.fromJson(
											json,
											new TypeToken<EditMobileResponse>() {
											}.getType());
							L.d(TAG, json);
							if (response == null) {
								postEvent(new FailedEvent(155));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(155));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(155));
					}
				}, isUpdate);
	}

	/**
	 * Holds the four values that Gson writes into the body. The fields are read only through
	 * serialization, which is why the unused warnings are suppressed.
	 */
	public class EditMobileRequest extends BaseRequest {

		@SuppressWarnings("unused")
		private String userid;
		@SuppressWarnings("unused")
		private String pwd;
		@SuppressWarnings("unused")
		private String phonenum;
		@SuppressWarnings("unused")
		private String code;

		@SuppressWarnings("unused")
		public EditMobileRequest(String userid, String pwd, String phonenum,
				String code) {

			this.userid = userid;
			this.pwd = pwd;
			this.phonenum = phonenum;
			this.code = code;
		}
	}
}
