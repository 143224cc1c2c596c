/*
 * Fetches unhandled messages for one user and one message type, and reports the outcome as an
 * event. The constructor serializes a NoHandleRequest holding userid and type, and appends
 * GET_UNHANDLE_MSG to the helper base. mapperJson sends that body and parses the reply into a
 * GetNohandleMsgResponse. It posts the parsed response, or a FailedEvent with code 218 when the
 * parse is null, parsing throws, or the network call fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetNohandleMsgResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetNohandleMsgDao extends BaseDao {
	private static String TAG = "GetNohandleMsgDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetNohandleMsgResponse response;

	/**
	 * 未处理消息
	 * 
	 * @param context
	 * @param userid
	 * @param type
	 */
	public GetNohandleMsgDao(Context context, String userid, int type) {
		super(context);
		try {
			// The type argument is written into the JSON body, so each value of type needs its own
			// instance.
			requestJson = gson.toJson(new NoHandleRequest(userid, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_UNHANDLE_MSG;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetNohandleMsgDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetNohandleMsgResponse>() {

									}.getType());
							if (GetNohandleMsgDao.this.response == null) {
								postEvent(new FailedEvent(218));
								return;
							}
							postEvent(GetNohandleMsgDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(218));

						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(218));

					}
				}, isUpdate);
	}

	/**
	 * Gson writes the private fields userid and type by name as the request keys. Unlike the
	 * request classes that extend BaseRequest, this body carries only these two fields.
	 */
	public class NoHandleRequest {
		private String userid;
		private int type;

		public NoHandleRequest(String userid, int type) {
			this.userid = userid;
			this.type = type;
		}
	}

}
