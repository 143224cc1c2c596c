/*
 * Sends a user id and an id to the PPRESULT endpoint. The constructor serializes them once as a
 * PpresultRequest body, and mapperJson sends that body through Netroid. The listener posts the
 * parsed PpresultResponse. It posts FailedEvent with code 22 when gson returns null, parsing
 * throws, or the request itself fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.PpresultRequest;
import com.ixneza.protocol.response.PpresultResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class PpresultDao extends BaseDao {
    private String TAG = "PpresultDao";
    private PpresultResponse response;
    /**
     * Null if the request could not be built or serialized; the exception is only printed.
     */
    private String requestJson = null;
    String requestUrl = null;

    public PpresultDao(Context context, String userid, String id) {
        super(context);
        try {
            PpresultRequest request = new PpresultRequest(userid, id);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.PPRESULT;
    }

    /**
     * postType goes straight to Netroid; the caller receives the result only as an event.
     */
    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    L.d(TAG, response);
                    PpresultDao.this.response = gson.fromJson(response,
                            new TypeToken<PpresultResponse>() {
                            }.getType());
                    // A null parse is treated like an exception, giving code 22 either way.
                    if (PpresultDao.this.response == null) {
                        postEvent(new FailedEvent(22));
                        return;
                    }
                    postEvent(PpresultDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(22));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // After the listener base class handles the error, code 22 is posted.
                super.onError(error);
                postEvent(new FailedEvent(22));
            }
        }, postType);
    }
}
