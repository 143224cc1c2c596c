/*
 * Requests circles from the server. The constructor serializes seven caller arguments into a
 * GetcirclesRequest and targets helperURL + "getcircles". mapperJson sends that body through
 * Netroid, and its listener turns the reply into a GetcircleResponse event. A null parse, a parse
 * exception or a network error posts FailedEvent(92) instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetcirclesRequest;
import com.ixneza.protocol.response.GetcircleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetcirclesDao extends BaseDao {

    private String TAG = "GetcirclesDao";
    private String requestJson = null;
    String requestUrl = null;
    private GetcircleResponse response;

    public GetcirclesDao(Context context, String userid, int rtype, String city,
                         String keyword, int num, String marktime) {
        super(context);
        try {
            // Arguments go into the request in the same order they are received. If serialization
            // throws, requestJson stays null.
            requestJson = gson.toJson(new GetcirclesRequest(userid, rtype, city,
                    keyword, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is a string literal appended to helperURL rather than a WebServiceUrl constant.
        requestUrl = WebServiceUrl.helperURL + "getcircles";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // The raw reply is logged only after parsing, so a malformed body throws first
                    // and is never logged.
                    response = gson.fromJson(responseString, new TypeToken<GetcircleResponse>() {
                    }.getType());
                    L.d(TAG, responseString);
                    // A null parse, which Gson gives for an empty body, is reported with code 92
                    // rather than posted as a response.
                    if (response == null) {
                        postEvent(new FailedEvent(92));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(92));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The listener's default handling runs first, then failure code 92 is posted. That
                // matches the code used for unusable replies.
                super.onError(error);
                postEvent(new FailedEvent(92));
            }
        }, isUpdate);
    }
}
