/*
 * Sends an add-question request built from a caller-supplied field map and publishes the result as
 * an event. The constructor serializes the request and fixes the URL. mapperJson then sends it and
 * posts either the parsed AddQuestionResponse or FailedEvent(122), so callers construct the object
 * first, call mapperJson, and listen for both event types.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.AddQuestionRequest;
import com.ixneza.protocol.response.AddQuestionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class AddQuestionDao extends BaseDao{
	private String TAG = "AddQuestionDao";
	private String requestJson = null;
	String requestUrl = null;
	private AddQuestionResponse response;
	public AddQuestionDao(Context context,HashMap<String,Object> map) {
		super(context);
		// A failure here is only printed, and requestJson then stays null when mapperJson sends
		// it.
		try{
			requestJson = gson.toJson(new AddQuestionRequest(map));
		}catch(Exception ex){
			ex.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.ADDQUESTION_FORJOB;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl,requestJson,new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					L.d(TAG, json);
					response = gson.fromJson(json, new TypeToken<AddQuestionResponse>() {}.getType());
					// A null parse result, which Gson returns for empty input, is reported the
					// same way as a transport error.
					if(response == null)
					{
						postEvent(new FailedEvent(122));
						return;
					}
					postEvent(response);
				} catch (Exception ex) {
					ex.printStackTrace();
					postEvent(new FailedEvent(122));
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(122));
			}
		}, isUpdate);
	}
}
