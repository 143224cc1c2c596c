/*
 * Fetches example-video data from WebServiceUrl.HttpUrl + GETEXAMPLEVIDEO. The request takes no
 * parameters. The constructor only builds the URL, and mapperJson sends the unchanged empty body
 * through Netroid. The listener parses the reply into GetexamplevideoResponse and posts it, or
 * posts FailedEvent(101) when the parse gives null, throws, or the network call fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetexamplevideoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取示例视频
 */
public class GetexamplevideoDao  extends BaseDao
{

    private String TAG = "GetexamplevideoDao";
    /**
     * Nothing ever assigns this field, so every request from this dao carries an empty string as
     * its body.
     */
    private String requestJson = "";
    private String requestUrl = null;
    private GetexamplevideoResponse response;

    public GetexamplevideoDao(Context context)
    {
        super(context);
        // Only the URL is prepared here, since there are no request arguments to serialize.
        requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GETEXAMPLEVIDEO;
        L.i(TAG, requestUrl);
    }
    
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            // The reply is logged after parsing. If Gson throws on a malformed
                            // body, the log call is skipped and the catch posts failure 101.
                            response = gson.fromJson(responseString, new TypeToken<GetexamplevideoResponse>() {
                
                            }.getType());
                            L.d(TAG, responseString);
                            // Gson returns null for an empty body. That is reported as failure 101
                            // rather than passed to subscribers.
                            if (response == null) {
                                postEvent(new FailedEvent(
                                        101));
                                return;
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(101));
                        }
                    }
                    
                    @Override
                    public void onError(NetroidError error) {
                        // The base Listener handles the error, then code 101 is posted, the same
                        // code the success path uses for unusable replies.
                        super.onError(error);
                        postEvent(new FailedEvent(101));
                    }
                },isUpdate);
    }

}
