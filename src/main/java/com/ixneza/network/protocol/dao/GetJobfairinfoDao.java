/*
 * Fetches information for one job fair, given a user id and an id, from the getJobfairinfo
 * endpoint on the helperURL base, and reports the outcome through postEvent. The constructor
 * serializes a GetJobfairinfoRequest and sets the URL. mapperJson sends the request, logs the raw
 * body and parses it into a GetJobfairinfoResponse. A parsed reply is posted as is. A null parse,
 * a parse exception or a network error posts FailedEvent(67).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfairinfoRequest;
import com.ixneza.network.protocol.response.GetJobfairinfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

/**
 * Description : 获取职博会信息
 */
public class GetJobfairinfoDao extends BaseDao {

	private String TAG = GetJobfairinfoDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Overwritten by each successful callback and null before the first one.
	 */
	private GetJobfairinfoResponse response;

	public GetJobfairinfoDao(Context context, String userid, String id) {
		super(context);
		try {
			GetJobfairinfoRequest request = new GetJobfairinfoRequest(userid, id);
			// A failure here is only printed. requestJson then stays null while the URL is still
			// assigned.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getJobfairinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {

						try {
							// Logged before parsing, so a body that makes Gson throw still appears
							// in the log ahead of its stack trace.
							L.d(TAG, response);
							Type type = new TypeToken<GetJobfairinfoResponse>() {
							}.getType();
							GetJobfairinfoDao.this.response = gson.fromJson(
									response, type);
							// An empty body parses to null, so "" ends here with FailedEvent(67).
							if (GetJobfairinfoDao.this.response == null) {
								postEvent(new FailedEvent(67));
								return;
							}
							postEvent(GetJobfairinfoDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(67));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(67));
					}
				}, isUpdate);
	}

}
