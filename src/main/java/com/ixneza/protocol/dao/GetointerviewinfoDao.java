/*
 * Fetches one interview record for a user id and an mid from helperURL + "getointerviewinfo". The
 * constructor serializes a GetointerviewinfoRequest into requestJson. mapperJson sends it through
 * Netroid. The listener logs the raw reply, parses it into GetointerviewinfoResponse and posts it.
 * An empty or malformed reply and a network error each post FailedEvent(69).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetointerviewinfoRequest;
import com.ixneza.network.protocol.response.GetointerviewinfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetointerviewinfoDao extends BaseDao {

    private GetointerviewinfoResponse response;
    private String TAG = "GetointerviewlistDao";
    private String requestJson = null;
    String requestUrl = null;

    public GetointerviewinfoDao(Context context, String userid, String mid) {
        super(context);

        try {
            // The request object is discarded after this call. Only the JSON string survives for
            // mapperJson, and it stays null if serialization throws.
            requestJson = gson.toJson(new GetointerviewinfoRequest(userid, mid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint is a literal path appended to helperURL.
        requestUrl = WebServiceUrl.helperURL + "getointerviewinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // Logging the raw reply before parsing keeps malformed bodies in the log even
                    // though they end in failure 69.
                    L.d(TAG, responseString);
                    response = gson.fromJson(responseString,
                            new TypeToken<GetointerviewinfoResponse>() {
                            }.getType());
                    // Gson returns null for an empty body, and that is posted as failure 69
                    // instead of a null response.
                    if (response == null) {
                        postEvent(new FailedEvent(69));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(69));
                }

            }

            @Override
            public void onError(NetroidError error) {
                // The Listener superclass sees the error first, then code 69 is posted, matching
                // the code for unusable replies.
                super.onError(error);
                postEvent(new FailedEvent(69));
            }
        }, isUpdate);

    }
}
