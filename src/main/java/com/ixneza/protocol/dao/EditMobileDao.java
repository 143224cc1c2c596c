/*
 * Sends four strings, userid, pwd, phonenum and code, as one JSON body to helperURL plus
 * EDIT_MOBILE and reports the reply as an event. The constructor serializes the nested request
 * once. mapperJson sends it and posts the parsed EditMobileResponse, or FailedEvent code 155 when
 * the reply is empty or malformed or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.EditMobileResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class EditMobileDao extends BaseDao {

	private String TAG = EditMobileDao.class.getSimpleName();
	private EditMobileResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public EditMobileDao(Context context, String userid, String pwd, String phonenum, String code) {
		super(context);

		try {
			EditMobileRequest requestBean = new EditMobileRequest( userid, pwd, phonenum, code);
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.EDIT_MOBILE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							// Parsing happens before logging, so a malformed reply throws first
							// and its body is never logged here.
							response = gson
									.fromJson(
											result,
											new TypeToken<EditMobileResponse>() {
											}.getType());
							L.d(TAG, result);
							// A null parse result, as from an empty body, is reported as code 155.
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
	 * Without getters, Gson serializes the private fields by name, so the keys in the body are
	 * userid, pwd, phonenum and code.
	 */
	public class EditMobileRequest extends BaseRequest {
		private String userid;
		private String pwd;
		private String phonenum;
		private String code;
		public EditMobileRequest(String userid, String pwd, String phonenum, String code) {
			super();
			this.userid = userid;
			this.pwd = pwd;
			this.phonenum = phonenum;
			this.code = code;
		}

	}
}
