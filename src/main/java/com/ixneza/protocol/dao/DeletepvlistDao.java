/*
 * Sends a user id plus a list of IdItem entries, serialized into one DeletepvlistRequest body, to
 * the deletepvlist endpoint under helperURL. mapperJson posts the parsed DeletepvlistResponse, or
 * FailedEvent code 106 when the reply is empty, cannot be parsed, or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeletepvlistRequest;
import com.ixneza.protocol.response.DeletepvlistResponse;
import com.ixneza.network.protocol.response.IdItem;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.List;

public class DeletepvlistDao extends BaseDao {
	private String TAG = "DeletepvDao";
	private DeletepvlistResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public DeletepvlistDao(Context context, String userid, List<IdItem> list) {
		super(context);
		try {
			// Both arguments go into one request object, which is serialized in a single call here
			// rather than at send time.
			DeletepvlistRequest requestBean = new DeletepvlistRequest(userid,
					list);
			requestJson = gson.toJson(requestBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "deletepvlist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String result) {
						try {
							response = gson
									.fromJson(
											result,
											new TypeToken<DeletepvlistResponse>() {
											}.getType());
							// A null result means Gson had nothing to parse; it is treated as
							// failure code 106.
							if (response == null) {
								postEvent(new FailedEvent(106));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(106));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// Network errors share code 106 with parse failures, so listeners cannot
						// tell them apart by code.
						super.onError(error);
						postEvent(new FailedEvent(106));
					}
				}, isUpdate);
	}

}
