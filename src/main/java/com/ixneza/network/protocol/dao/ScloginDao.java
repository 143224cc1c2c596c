/*
 * Posts a user id, cstr and an integer curr as JSON to the helper service and reports the reply as
 * one event. The constructor builds and serializes a ScloginRequest once; mapperJson sends that
 * stored JSON. A reply parsed into a ScloginResponse is posted. An empty body, a parse exception
 * or a request error posts a FailedEvent with 157.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.ScloginResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ScloginDao extends BaseDao {

	private String TAG = ScloginDao.class.getSimpleName();
	private String requestJson = null;
	private ScloginResponse response;
	String requestUrl = null;

	public ScloginDao(Context context, String userid, String cstr, int curr) {
		super(context);
		try {
			// A serialization exception is printed only, leaving requestJson null while the URL is
			// still set.
			requestJson = gson.toJson(new ScloginRequest(userid, cstr, curr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SC_LOGIN;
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
											new TypeToken<ScloginResponse>() {
											}.getType());
							// The raw reply is logged only after parsing succeeds, so a reply that
							// fails to parse never appears in the log.
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(157));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(157));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(157));
					}
				}, isUpdate);
	}

	/**
	 * Inherited BaseRequest fields, if any, are serialized along with userid, cstr and curr.
	 */
	public class ScloginRequest extends BaseRequest{
		String userid;
		String cstr;
		int curr;

		public ScloginRequest(String userid, String cstr, int curr) {
			this.userid = userid;
			this.cstr = cstr;
			this.curr = curr;
		}
	}

}
