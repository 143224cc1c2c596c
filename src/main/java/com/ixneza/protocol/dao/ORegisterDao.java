/*
 * Sends a name, id, phone number and code to the register endpoint. The constructor serializes the
 * four values as an ORegisterRequest body and fixes the URL. mapperJson sends the body through
 * Netroid. Success posts the parsed ORegisterResponse as an event. A null parse, a thrown parse
 * error or a network error each post FailedEvent with code 75, so subscribers must handle both
 * event types.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.ORegisterRequest;
import com.ixneza.protocol.response.ORegisterResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class ORegisterDao extends BaseDao {
    private String TAG = "ORegisterDao";
    private ORegisterResponse response;
    /**
     * Built once in the constructor and reused unchanged by each mapperJson call; null if
     * serialization failed.
     */
    private String requestJson = null;
    String requestUrl = null;

    public ORegisterDao(Context context, String name, String id, String phonenum, String code) {
        super(context);
        try {
            ORegisterRequest request = new ORegisterRequest(name, id, phonenum, code);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OREGISTER;
    }

    /**
     * postType is forwarded untouched to Netroid; the outcome is delivered only through posted
     * events.
     */
    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    L.d(TAG, response);
                    ORegisterDao.this.response = gson.fromJson(response,
                            new TypeToken<ORegisterResponse>() {
                            }.getType());
                    // Gson can return null rather than throw, so both paths end in the same
                    // failure code.
                    if (ORegisterDao.this.response == null) {
                        postEvent(new FailedEvent(75));
                        return;
                    }
                    postEvent(ORegisterDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(75));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(75));
            }
        }, postType);
    }
}
