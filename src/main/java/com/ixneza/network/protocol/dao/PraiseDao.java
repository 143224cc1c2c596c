/*
 * Sends a praise for the target id on behalf of a user to HttpUrl plus PRAISE. The constructor
 * serializes a PraiseRequest and also keeps the target id. On success that id is set on the parsed
 * PraiseResponse before it is posted, so subscribers can match the reply to the item they praised.
 * An empty reply, a parse exception or a network error posts FailedEvent(21).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.PraiseRequest;
import com.ixneza.network.protocol.response.PraiseResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class PraiseDao extends BaseDao {
	private String TAG = "PraiseDao";

	private PraiseResponse response;

	/**
	 * Kept so the response can carry the praised item's id, even if the reply itself does not.
	 */
	private String id;

	private String requestJson = null;
	String requestUrl = null;

	public PraiseDao(Context context, String userid, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new PraiseRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Assigned outside the try, so the id is kept even if serialization throws.
		this.id = id;
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.PRAISE;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<PraiseResponse>() {
									}.getType());

							// A null result from an empty body returns early with code 21, so
							// setId is never called on null.
							if (response == null) {
								postEvent(new FailedEvent(
										21));
								return;
							}

							// Tags the response with the id from the constructor. With several
							// PraiseDao instances running at once, each posted response names its
							// own target.
							response.setId(id);
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(21));
						}

					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						// Transport errors share code 21 with parse failures.
						postEvent(new FailedEvent(21));
					}
				}, isUpdate);
	}

}
