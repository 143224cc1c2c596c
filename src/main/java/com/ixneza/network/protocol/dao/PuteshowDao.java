/*
 * Sends a user id and a list of show items to the helper service's "puteshow" endpoint and reports
 * the outcome through postEvent. The constructor serializes a PuteshowRequest to JSON and fixes
 * the URL once. mapperJson then sends that stored body and posts either the parsed
 * PuteshowResponse or a FailedEvent with code 107. An empty reply, a malformed reply and a network
 * error all produce that same code.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.PuteshowRequest;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.network.protocol.response.PuteshowResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.ArrayList;

public class PuteshowDao extends BaseDao{
    private String TAG = "RegisterDao";
    private PuteshowResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public PuteshowDao(Context context, String userid, ArrayList<ShowItem> shows) {
        super(context);
        try {
            // If serialization throws, only the stack trace is printed and requestJson stays null,
            // and that null is what mapperJson later sends.
            requestJson = gson.toJson(new PuteshowRequest(userid, shows));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "puteshow";
        L.i("TAG", requestUrl);
    }

    /**
     * isUpdate is forwarded unchanged to Netroid.sendJsonStringRequest; each call issues a new
     * request with the same stored body.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.i(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<PuteshowResponse>() {
                    }.getType());
                    // Gson returns null for an empty reply, so this check sends that case to the
                    // same failure event as a parse error.
                    if (response == null) {
                        postEvent(new FailedEvent(107));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(107));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                // The base listener's error handling runs first, then the failure event is posted,
                // so both happen on a network error.
                super.onError(arg0);
                postEvent(new FailedEvent(107));
            }
        }, isUpdate);
    }
}
