/*
 * Fetches the user's notification messages from WebServiceUrl.HttpUrl + GETMYMSG, filtered by
 * userid, type, num and marktime. The constructor serializes these into requestJson and also keeps
 * type in a field. mapperJson sends the body through Netroid. The listener parses the reply into
 * GetmymsgResponse, stamps the saved type onto it, and posts it. A null parse, any exception in
 * that sequence, or a network error posts FailedEvent(169).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetmymsgRequest;
import com.ixneza.network.protocol.response.GetmymsgResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 我的通知消息
 */
public class GetmymsgDao extends BaseDao {

    private String TAG = "GetmymsgDao";
    private String requestJson = null;
    String requestUrl = null;
    private GetmymsgResponse response;
    /**
     * Keeps the requested type after serialization so the listener can attach it to the parsed
     * response. The JSON body itself is no longer readable at that point.
     */
    private int type;

    public GetmymsgDao(Context context, String userid, int type, int num, String marktime) {
        super(context);
        try {
            // If this throws, requestJson stays null, but the next statement still records type
            // and the URL.
            requestJson = gson.toJson(new GetmymsgRequest(userid, type, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try block, so the type is saved even when serialization failed.
        this.type = type;
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETMYMSG;
        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String responseString) {
                try {
                    L.d(TAG, responseString);
                    response = gson
                            .fromJson(responseString, new TypeToken<GetmymsgResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(169));
                        return;
                    }
                    // Runs only after the null check, so it cannot be called on a null response.
                    // The posted response then carries the same type value the dao was constructed
                    // with.
                    response.setType(type);
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(169));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // The base Listener handles the error, then code 169 is posted, the same code used
                // for replies that fail to parse.
                postEvent(new FailedEvent(169));
            }
        }, isUpdate);
    }

}
