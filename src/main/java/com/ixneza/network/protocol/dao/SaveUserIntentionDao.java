/*
 * Saves a user's intention list on the helper service and reports the outcome through postEvent.
 * The constructor turns the user id and list into JSON at once via SaveUserIntentionRequest, so
 * later edits to the list are not sent. mapperJson logs that JSON and posts it. A parsed
 * SaveUserIntentionResponse is posted, and an empty body, a parse exception or a request error
 * each post a FailedEvent with 206.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.response.SaveUserIntentionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.List;

public class SaveUserIntentionDao extends BaseDao {

	private String TAG = SaveUserIntentionDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private SaveUserIntentionResponse response;

	public SaveUserIntentionDao(Context context, String userid,
			List<IntentionItem> intentions) {
		super(context);
		try {
			// An exception during serialization is only printed, leaving requestJson null while
			// the URL is still set.
			requestJson = gson.toJson(new SaveUserIntentionRequest(userid,
					intentions));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.SAVE_USER_INTENTION;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<SaveUserIntentionResponse>() {
											}.getType());
							// Null here means Gson read an empty body. It is reported with the
							// same 206 code used for exceptions and network errors.
							if (response == null) {
								postEvent(new FailedEvent(206));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(206));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(206));
					}
				}, isUpdate);
	}

	/**
	 * Extending BaseRequest means Gson serializes any inherited fields together with userid and
	 * intentions.
	 */
	public class SaveUserIntentionRequest extends BaseRequest{
		private String userid;
		private List<IntentionItem> intentions;

		public SaveUserIntentionRequest(String userid,
				List<IntentionItem> intentions) {
			this.userid = userid;
			this.intentions = intentions;
		}
	}
}
