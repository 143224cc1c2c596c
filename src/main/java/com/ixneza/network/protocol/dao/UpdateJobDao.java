/*
 * Submits job-posting changes taken from a parameter map and reports the result as an event. The
 * map is turned into an UpdateJobRequest and serialized once in the constructor. The body is then
 * sent to the HttpUrl host when mapperJson is called. A parsed UpdateJobResponse is posted, while
 * a null parse, a parse exception or a network error each post FailedEvent(32).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.UpdateJobRequest;
import com.ixneza.network.protocol.response.UpdateJobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class UpdateJobDao extends BaseDao{
  	private String TAG="UpdateJobDao";
	private UpdateJobResponse response;
	private String requestJson = null;
	String requestUrl = null;


	public UpdateJobDao(Context context, HashMap<String, Object> params) {
		super(context);
		try {
			// Any exception from building or serializing the request is only printed here, and
			// requestJson stays null.
			UpdateJobRequest request = new UpdateJobRequest(params);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.UPDATE_JOB;
		
		L.d(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					UpdateJobDao.this.response = BaseDao.gson.fromJson(
							response,
							new TypeToken<UpdateJobResponse>() {
							}.getType());
					
					// This also covers an empty reply body, which Gson turns into null rather than
					// an exception.
					if (UpdateJobDao.this.response == null) {
						postEvent(new FailedEvent(32));
						return;
					}
					
					postEvent(UpdateJobDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(32));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(32));
			}
		}, isUpdate);
	}
}
