/*
 * Sends a single id to the login endpoint and reports the result as an event. The constructor
 * wraps the id in an OLoginRequest and serializes it once. mapperJson posts that JSON through
 * Netroid. The listener posts the parsed OLoginResponse on success, or FailedEvent with code 3
 * when parsing yields null, parsing throws, or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.OLoginRequest;
import com.ixneza.protocol.response.OLoginResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class OLoginDao extends BaseDao {
    private String TAG = "OLoginDao";
    private OLoginResponse response;
    /**
     * Remains null when building or serializing the request throws; the catch only prints the
     * stack trace.
     */
    private String requestJson = null;
    String requestUrl = null;

    public OLoginDao(Context context, String id) {
        super(context);
        try {
            OLoginRequest request = new OLoginRequest(id);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OLOGIN;
    }

    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    L.d(TAG, response);
                    OLoginDao.this.response = gson.fromJson(response,
                            new TypeToken<OLoginResponse>() {
                            }.getType());
                    // A null result from gson is reported the same way as a thrown exception.
                    if (OLoginDao.this.response == null) {
                        postEvent(new FailedEvent(3));
                        return;
                    }
                    postEvent(OLoginDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(3));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // After the base listener's error handling, the failure reaches subscribers as
                // code 3.
                super.onError(error);
                postEvent(new FailedEvent(3));
            }
        }, postType);
    }
}
