/*
 * Sends an id and a uid to the helper service's invitecircles endpoint and reports the result as
 * an event. The constructor prepares requestJson and requestUrl once. Each mapperJson call sends
 * that body and posts the parsed InvitecircleResponse, or FailedEvent(99) when the network call
 * fails, the body parses to null, or parsing throws.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.InvitecircleRequest;
import com.ixneza.network.protocol.response.InvitecircleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**企业圈请求
 */
public class InvitecircleDao extends BaseDao {
	private InvitecircleResponse response;
	private String TAG = "InvitecircleDao";
	private String requestJson = null;
	String requestUrl = null;

	public InvitecircleDao(Context context, String id, String uid) {
		super(context);

		try {
			// A serialization failure leaves requestJson null, and that null is what mapperJson
			// later sends.
			requestJson = gson.toJson(new InvitecircleRequest(id, uid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.requestUrl = WebServiceUrl.helperURL +"invitecircles";
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					public void onSuccess(String json) {
						try {
							
							response = gson.fromJson(
									json,
									new TypeToken<InvitecircleResponse>() {
									}.getType());

							// Logging comes after parsing, so a body that makes Gson throw is not
							// logged; only the stack trace is printed.
							L.d(TAG, json);
							if (response == null) {
								postEvent(new FailedEvent(99));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(99));	
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(99));
					}

				}, isUpdate);
	}
}
