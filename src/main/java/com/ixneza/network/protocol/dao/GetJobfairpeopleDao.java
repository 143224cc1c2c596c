/*
 * Requests the getjobfairpeople endpoint for one job fair. The constructor serializes userid, the
 * fair id, keyword, num and marktime through JobfairPeopleRequest and builds the URL from
 * helperURL plus a literal path. mapperJson sends that body. A non-null reply is posted as it is,
 * with no caching. A null parse, a handling exception or a network error posts FailedEvent(89).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.JobfairPeopleRequest;
import com.ixneza.network.protocol.response.JobfairPeopleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetJobfairpeopleDao extends BaseDao {
	private String TAG = "GetJobfairpeopleDao";
	private String requestJson = null;
	String requestUrl = null;
	private JobfairPeopleResponse response;

	public GetJobfairpeopleDao(Context context,String userid,String id,String keyword,int num,String marktime) {
		super(context);
		try {
			// Here keyword comes before num, unlike GetJobfairJobsDao, and the arguments must
			// match the JobfairPeopleRequest constructor in this order.
			requestJson = gson.toJson(new JobfairPeopleRequest(userid,id,keyword,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The path is a string literal, not a WebServiceUrl constant, so a change to the server
		// path must be made here directly.
		requestUrl = WebServiceUrl.helperURL + "getjobfairpeople";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetJobfairpeopleDao.this.response = gson.fromJson(response, new TypeToken<JobfairPeopleResponse>() {
					}.getType());
					if (GetJobfairpeopleDao.this.response != null) {
					} else {
						postEvent(new FailedEvent(89));
						return;
					}
					// Only a null reply is treated as failure; the content of a non-null one is
					// passed on unchecked.
					postEvent(GetJobfairpeopleDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(89));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(89));
			}
		}, isUpdate);

	}
}
