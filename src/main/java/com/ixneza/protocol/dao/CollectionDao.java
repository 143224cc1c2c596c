/*
 * Sends a CollectionRequest (userid, id, qtype and type) to HttpUrl plus COLLECTION and posts the
 * result on the default event bus. The type is also kept in a field so that the outcome can be
 * matched to it. The parsed CollectionResponse receives it through setType, and each
 * FailedEvent(20, type) carries it.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.CollectionRequest;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CollectionDao extends BaseDao {
	private String TAG = "CollectionDao";
	private CollectionResponse response;
	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Kept apart from the body because the listener's callbacks read it; it is not read back from
	 * requestJson.
	 */
	private int type;

	public CollectionDao(Context context, String userid, String id, int qtype,
			int type) {
		super(context);
		try {
			requestJson = gson
					.toJson(new CollectionRequest(userid, id, qtype, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.COLLECTION;
		this.type = type;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							response = gson.fromJson(arg0,
									new TypeToken<CollectionResponse>() {
									}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(20, type));
								return;
							}
							// Set only after the null check. For example, with type 2 the posted
							// response carries 2, and so does any FailedEvent from this request.
							response.setType(type);
							postEvent(response);
							// Logged after posting, using String.valueOf so that the response's
							// own toString is printed.
							L.i(CollectionDao.class, "response："
									+ String.valueOf(response));
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(20, type));
						}

					}

					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(20,
								type));
					};
				}, isUpdate);
	}
}
