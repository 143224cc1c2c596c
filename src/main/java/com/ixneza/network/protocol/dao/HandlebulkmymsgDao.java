/*
 * Sends a user id and two integer codes to the helper service's HANDLE_BULK_MYMSG endpoint and
 * turns the reply into an event. The constructor fills requestJson from the nested
 * HandlebulkmymsgRequest and builds requestUrl from helperURL plus that path. mapperJson then
 * sends that body and passes isUpdate through unchanged. Callers receive the parsed
 * HandlebulkmymsgResponse or FailedEvent(146) through postEvent.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.HandlebulkmymsgResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class HandlebulkmymsgDao extends BaseDao {
	private HandlebulkmymsgResponse response;
	private String TAG = HandlebulkmymsgDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;

	public HandlebulkmymsgDao(Context context, String userid, int mtype, int type) {
		super(context);

		try {
			requestJson = gson.toJson(new HandlebulkmymsgRequest(userid, mtype, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.requestUrl = WebServiceUrl.helperURL + WebServiceUrl.HANDLE_BULK_MYMSG;
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					public void onSuccess(String json) {
						try {
							// The raw body is logged before parsing, so it appears in the log even
							// when Gson then throws.
							L.d(TAG, json);
							response = gson.fromJson(json, new TypeToken<HandlebulkmymsgResponse>() {}.getType());
							if (response == null) {
								// All three failure paths (a null parse, a parse exception and a
								// network error) post the same FailedEvent(146), so subscribers
								// cannot tell them apart.
								postEvent(new FailedEvent(146));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(146));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(146));
					}

				}, isUpdate);
	}
	
    /**
     * This is a non-static inner class, so it can only be created through an instance of the
     * enclosing DAO, as the constructor does. Gson skips the hidden outer reference and writes
     * userid, mtype and type alongside any fields inherited from BaseRequest.
     */
    public class HandlebulkmymsgRequest extends BaseRequest{
        String userid;
        int mtype, type;
        public HandlebulkmymsgRequest(String userid, int mtype, int type) {
            this.userid = userid;
            this.mtype = mtype;
            this.type = type;
        }
    }
	
}
