/*
 * Requests a number of entries from the getfamouspeople endpoint and reports the result through
 * postEvent. The constructor packs the user id, id, job-info id, count and reference time into a
 * FamouspeopleRequest, serializes it and sets the URL. mapperJson then sends the request and
 * parses the reply into a FamouspeopleResponse. A parsed reply is posted as is. A null parse, a
 * parse exception or a network error posts FailedEvent(85).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.FamouspeopleRequest;
import com.ixneza.network.protocol.response.FamouspeopleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

public class GetFamouspeopleDao extends BaseDao {

	private String TAG = GetFamouspeopleDao.class.getSimpleName();

	private String requestJson = null;
	private String requestUrl = null;
	/**
	 * Overwritten by every successful callback, so repeated mapperJson calls keep only the newest
	 * parsed reply.
	 */
	private FamouspeopleResponse response = null;

	/**
	 * @param userid
	 *            用户id
	 * @param id
	 * @param jobinfoid
	 *            招聘信息id
	 * @param num
	 *            请求条数
	 * @param marktime
	 *            参照时间
	 */
	public GetFamouspeopleDao(Context context, String userid, String id,
			String jobinfoid, int num, String marktime) {
		super(context);
		try {
			FamouspeopleRequest request = new FamouspeopleRequest(userid, id,
					jobinfoid, num, marktime);
			// On failure requestJson keeps its initial null, yet the constructor still finishes
			// and sets the URL.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getfamouspeople";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						try {
							Type type = new TypeToken<FamouspeopleResponse>() {
							}.getType();
							GetFamouspeopleDao.this.response = gson.fromJson(
									response, type);
							// The raw body is logged only after the parse. A body that makes Gson
							// throw is therefore never logged, and only its stack trace is
							// printed.
							L.d(TAG, response);
							// Taken for an empty body, for which Gson returns null rather than
							// throwing.
							if (GetFamouspeopleDao.this.response == null) {
								postEvent(new FailedEvent(85));
								return;
							}
							postEvent(GetFamouspeopleDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(85));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(85));
					}
				}, isUpdate);
	}
}
