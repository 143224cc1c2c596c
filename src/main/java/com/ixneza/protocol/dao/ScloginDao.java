/*
 * Builds a JSON body from userid, cstr and curr, posts it to the helper base URL plus SC_LOGIN,
 * and reports the outcome as an event. The body and URL are fixed in the constructor, so each call
 * to mapperJson resends the same request. Success posts the parsed ScloginResponse, while a null
 * parse, a parsing exception or a network error each post FailedEvent 157.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.ScloginResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class ScloginDao extends BaseDao {
	private String TAG = ScloginDao.class.getSimpleName();
	private String requestJson = null;
	private ScloginResponse response;
	String requestUrl = null;

	public ScloginDao(Context context,String userid,String cstr,int curr) {
		super(context);
		try {
			requestJson = gson.toJson(new ScloginRequest(userid, cstr,curr));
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
						// The anonymous TypeToken subclass captures the target type for Gson. The
						// result is kept in the response field and overwritten on each reply.
						response = gson.fromJson(arg0,
								new TypeToken<ScloginResponse>() {
								}.getType());
						L.d(TAG, arg0);
						if (response == null) {
							postEvent(new FailedEvent(157));
							return;
						}
						postEvent(response);
					} catch (Exception e) {
						e.printStackTrace();
						postEvent(new FailedEvent(
								157));
					}
				}
				
				@Override
				public void onError(NetroidError error) {
					super.onError(error);
					postEvent(new FailedEvent(
							157));
				}
			}, isUpdate);

	}

	public class ScloginRequest extends BaseRequest {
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
