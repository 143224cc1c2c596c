/*
 * Adds a question: the constructor converts the caller's map into an AddQuestionRequest JSON
 * string and builds the URL. mapperJson sends it with the caller's force-update flag, then posts
 * either the parsed AddQuestionResponse or FailedEvent(122).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.AddQuestionRequest;
import com.ixneza.network.protocol.response.AddQuestionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

/**
 * 添加职位问题
 * 
 */
public class AddQuestionDao extends BaseDao {

	private String TAG = "AddQuestionDao";

	String requestUrl = null;

	private AddQuestionResponse response;

	private String requestJson = null;

	public AddQuestionDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// A conversion failure is printed and leaves requestJson null, so the request goes out
			// as a body-less GET.
			requestJson = gson.toJson(new AddQuestionRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.ADDQUESTION_FORJOB;
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<AddQuestionResponse>() {
									}.getType());
							// An empty reply gives null from gson and takes the same failure path
							// as an exception.
							if (response == null) {
								postEvent(new FailedEvent(122));
								return;
							}

							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(122));
						}

					}

					@Override
					public void onError(NetroidError error) {
						// super.onError runs first, and then the same failure code 122 as parse
						// errors is posted.
						super.onError(error);
						postEvent(new FailedEvent(122));
					}
				}, isUpdate);

	}

}
