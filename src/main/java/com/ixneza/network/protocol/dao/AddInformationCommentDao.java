/*
 * Posts a new comment: the constructor turns the caller's map into JSON and fixes the URL, and
 * mapperJson sends it through Netroid.sendJsonStringRequest. A parsed
 * AddInformationCommentResponse is posted as an event. An empty reply, a parse error or a network
 * error instead posts FailedEvent(228).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.AddInformationCommentResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

/**
 * 发表评论
 *
 */
public class AddInformationCommentDao extends BaseDao {

	private static String TAG = "AddInformationCommentDao";
	private String requestJson;
	private AddInformationCommentResponse response;
	private String requestUrl;
	
	public AddInformationCommentDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// If building the JSON throws, the exception is swallowed and requestJson stays null.
			// sendJsonStringRequest then falls back to a body-less GET on the same URL.
			requestJson = gson.toJson(new AddCommentRequest(map));
		} catch (Exception e) {
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.ADD_INFOAMATION_COMMENT;
		L.i(TAG, "" + requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		L.i(TAG, "" + requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<AddInformationCommentResponse>() {
							}.getType());
					// Gson yields null for an empty reply, which is reported with the same code
					// 228 as a parse failure.
					if (response == null) {
						postEvent(new FailedEvent(228));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(228));
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(228));
			}
		}, isUpdate);
	}
	public class AddCommentRequest
	{
		private String content;
		private String parentcommentid;
		private String iv_id;
		private String informationid;
		public AddCommentRequest(HashMap<String, Object> map)
		{
			// Each value must be a String or absent. Any other type throws ClassCastException,
			// which the constructor's catch absorbs.
			iv_id = (String) map.get("iv_id");
			parentcommentid = (String) map.get("parentcommentid");
			informationid = (String) map.get("informationid");
			content = (String) map.get("content");
		}
	}
}
