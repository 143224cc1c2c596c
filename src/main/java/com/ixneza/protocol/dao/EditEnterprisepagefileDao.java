/*
 * Sends a user id with a list of ImageTextInfo entries to the editenterprisepagefile endpoint
 * under helperURL. The nested request class carries the pair, and the constructor serializes it
 * once. mapperJson posts the parsed EnterprisepagefileResponse, or FailedEvent code 118 for an
 * empty reply, a parse exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.EnterprisepagefileResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.ArrayList;

public class EditEnterprisepagefileDao extends BaseDao {
	private String TAG = "EditEnterprisepagefileDao";
	private EnterprisepagefileResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public EditEnterprisepagefileDao(Context context, String userid ,ArrayList<ImageTextInfo> list) {
		super(context);

		try {
			// Serialized immediately, so changing the list after construction does not alter the
			// body that mapperJson sends.
			EnterprisepagefileRequest requestBean = new EnterprisepagefileRequest(userid,list);
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ "editenterprisepagefile";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							response = gson
									.fromJson(
											result,
											new TypeToken<EnterprisepagefileResponse>() {
											}.getType());
							// Gson returns null for an empty body; that is treated as failure code
							// 118.
							if (response == null) {
								postEvent(new FailedEvent(118));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(118));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(118));
					}
				}, isUpdate);
	}

	/**
	 * Does not extend BaseRequest, so the JSON body holds only userid and list; Gson reads the
	 * fields directly, so the getters and setters play no part in serialization.
	 */
	public class EnterprisepagefileRequest {
		/**
		 * 用户Id
		 */
		private String userid;

		/**
		 * Stores the caller's list reference, not a copy.
		 */
		private ArrayList<ImageTextInfo> list;

		public EnterprisepagefileRequest(String userid , ArrayList<ImageTextInfo> list) {
			super();
			this.userid = userid;
			this.list = list;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public ArrayList<ImageTextInfo> getList() {
			return list;
		}

		public void setList(ArrayList<ImageTextInfo> list) {
			this.list = list;
		}
	}
}
