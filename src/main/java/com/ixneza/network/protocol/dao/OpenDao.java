/*
 * Sends an open request for a user with rtype and type values to HttpUrl plus OPEN_REQUEST. The
 * constructor keeps both numbers in fields as well as in the JSON body. On success they are copied
 * onto the parsed OpenResponse before it is posted, so subscribers can see which rtype and type
 * the reply answers. Failures post FailedEvent(37).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.OpenRequest;
import com.ixneza.network.protocol.response.OpenResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class OpenDao extends BaseDao {
	private String TAG = "OpenDao";

	private OpenResponse response;

	/**
	 * Kept for stamping onto the response; the server reply itself is not relied on to echo these
	 * values.
	 */
	private int rtype;
	private int
	type;
	private String requestJson = null;
	String requestUrl = null;

	public OpenDao(Context context,  String userid, int rtype, int type) {
		super(context);
		try {
			requestJson = gson.toJson(new OpenRequest(userid, rtype,type));
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Assigned after the try block, so they are set even when serialization fails.
        this.rtype=rtype;
		this.type=type;
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OPEN_REQUEST;
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG,arg0);
							response = gson.fromJson(arg0,
									new TypeToken<OpenResponse>() {
									}.getType());

							if(response == null){
								postEvent(new FailedEvent(37));
								return;
							}
							// The copy happens after the null check, so every posted OpenResponse
							// carries the rtype and type passed to this DAO.
							response.rType=rtype;
							response.type=type;
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(37));
						}


					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						// Network errors reuse code 37, the same code as parse failures.
						postEvent(new FailedEvent(37));
					}
				}, isUpdate);
	}

}
