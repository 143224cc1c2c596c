/*
 * Sends a user id to the GET_NOHANDLE_SYSMSG endpoint on the helper base. It then publishes either
 * the parsed GetNohandlesysnumResponse or a FailedEvent with code 159. The constructor builds the
 * JSON body and URL once. mapperJson sends them through Netroid and handles the reply in its
 * callback. A null parse, a parsing exception and a network error each post the same failure
 * event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetNohandlesysnumResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 未读系统消息个数
 */
public class GetNohandlesysnumDao extends BaseDao {

	private String TAG = "GetmymsgDao";
	private GetNohandlesysnumResponse response;
	private String requestJson = null;
	String requestUrl = null;
	private int type;

	public GetNohandlesysnumDao(Context context, String userid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetNohandlesysnumRequest(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.GET_NOHANDLE_SYSMSG;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							GetNohandlesysnumDao.this.response = gson.fromJson(
									response,
									new TypeToken<GetNohandlesysnumResponse>() {

									}.getType());
							if (GetNohandlesysnumDao.this.response == null) {
								postEvent(new FailedEvent(159));
								return;
							}
							postEvent(GetNohandlesysnumDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(159));

						}
					}

					@Override
					public void onError(NetroidError simpleError) {
						super.onError(simpleError);
						postEvent(new FailedEvent(159));

					}
				}, isUpdate);
	}

	/**
	 * Gson serializes userid as the only key of the body. The getter and setter do not affect what
	 * is sent, because the JSON string is produced in the constructor and the request object is
	 * not kept afterwards.
	 */
	public class GetNohandlesysnumRequest {
		private String userid;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public GetNohandlesysnumRequest(String userid) {
			this.userid = userid;
		}

	}
}
