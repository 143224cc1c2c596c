/*
 * Sends a key-value map together with a list of WorkList entries, wrapped in EditResumeRequest, to
 * WebServiceUrl.HttpUrl plus EDIT_RESUME. The body is serialized once in the constructor.
 * mapperJson sends it and posts the parsed EditResumeResponse, or FailedEvent code 36 on an empty
 * reply, a parse exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.EditResumeRequest;
import com.ixneza.protocol.response.EditResumeResponse;
import com.ixneza.classes.WorkList;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;
import java.util.List;

public class EditResumeDao extends BaseDao {

	private String TAG = "EditResumeDao";
	private EditResumeResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditResumeDao(Context context,
			HashMap<String, Object> map, List<WorkList> worklist) {
		super(context);
		try {
			// If building or serializing the request throws, the trace is printed and requestJson
			// stays null.
			EditResumeRequest requestBean = new EditResumeRequest(
					map, worklist);
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.EDIT_RESUME;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							response = gson.fromJson(result,
									new TypeToken<EditResumeResponse>() {
									}.getType());
							// Logging follows parsing, so bodies that fail to parse skip this log
							// line.
							L.d(TAG, result);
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
						// Network failures end in the same code 36 as parse failures.
						super.onError(error);
						postEvent(new FailedEvent(36));
					}
				}, isUpdate);
	}
}
