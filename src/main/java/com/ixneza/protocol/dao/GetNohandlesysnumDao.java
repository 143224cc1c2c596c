/*
 * Asks the helper service for the GET_NOHANDLE_SYSMSG data of one user and posts the result as an
 * event. The constructor wraps the user id in the nested GetNohandlesysnumRequest and serializes
 * it. It builds the URL from helperURL. mapperJson sends the JSON through Netroid. Its listener
 * posts either the parsed GetNohandlesysnumResponse or a FailedEvent with code 159.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetNohandlesysnumResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetNohandlesysnumDao extends BaseDao {

	private String TAG = "GetmymsgDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetNohandlesysnumResponse response;
	private int type;
	public GetNohandlesysnumDao(Context context, String userid) {
		super(context);

		try {
			GetNohandlesysnumRequest request = new GetNohandlesysnumRequest(userid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_NOHANDLE_SYSMSG;
		// This class logs its URL at debug level, where most of the other DAOs here use L.i.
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
							// A null result also covers an empty reply body, which Gson parses to
							// null.
							if (GetNohandlesysnumDao.this.response == null) {
								GetNohandlesysnumDao.this.postEvent(new FailedEvent(
										159));
								return;
							}

							GetNohandlesysnumDao.this.postEvent(GetNohandlesysnumDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							// Parse errors and exceptions from posting both end here, with the
							// same code 159 as a network error.
							GetNohandlesysnumDao.this.postEvent(new FailedEvent(159));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						GetNohandlesysnumDao.this.postEvent(new FailedEvent(159));
					}
				}, isUpdate);
	}
	
	
	/**
	 * Gson serializes this holder as an object with a single userid field. Gson reads the field
	 * directly, so the getter and setter play no part in the request body.
	 */
	public class GetNohandlesysnumRequest{
		public GetNohandlesysnumRequest(String userid) {
			this.userid = userid;
		}
		/**
		 * 用户id
		 * */
		private String userid;

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
}
