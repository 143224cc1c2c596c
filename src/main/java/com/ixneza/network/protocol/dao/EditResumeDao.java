/*
 * Submits resume edits, made of a parameter map plus a list of WorkList entries, and reports the
 * result as an event. The constructor builds an EditResumeRequest from both and serializes it.
 * Unlike the helperURL-based DAOs here, its URL is built from WebServiceUrl.HttpUrl. mapperJson
 * sends the body through Netroid and posts either EditResumeResponse or FailedEvent(36).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.classes.WorkList;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.EditResumeRequest;
import com.ixneza.network.protocol.response.EditResumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;
import java.util.List;

public class EditResumeDao extends BaseDao {
	private String TAG = "EditResumeDao";
	private String requestJson = null;
	private EditResumeResponse response;
	String requestUrl = null;

	public EditResumeDao(Context context, HashMap<String, Object> params, List<WorkList> list) {
		super(context);

		try {
			// An exception while building or serializing the request is only printed and leaves
			// requestJson null.
			requestJson = gson.toJson(new EditResumeRequest(params, list));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.EDIT_RESUME;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					response = gson.fromJson(json, new TypeToken<EditResumeResponse>() {
					}.getType());
					L.d(TAG, json);
					// A null parse and a thrown exception both end as FailedEvent(36), so
					// listeners cannot tell the two apart.
					if (response == null) {
						postEvent(new FailedEvent(36));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(36));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(36));
			}
		}, isUpdate);
	}
}
