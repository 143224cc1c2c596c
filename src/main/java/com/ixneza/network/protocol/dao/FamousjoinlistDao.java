/*
 * Sends a userid, famousid, jobinfoid, marktime and num to the GET_FAMOUS_JOINLIST endpoint and
 * delivers the result as an event. The constructor packs all five arguments into a
 * FamousjoinlistRequest and serializes it once. mapperJson posts that body, and its callback posts
 * the parsed FamousjoinlistResponse, or FailedEvent 65 for an empty reply, a parse exception or a
 * network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.FamousjoinlistRequest;
import com.ixneza.network.protocol.response.FamousjoinlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class FamousjoinlistDao extends BaseDao {

    private String TAG = "GetJobListDao";
    private String requestJson = null;
    private FamousjoinlistResponse response;


    String requestUrl = null;

    /**
     * Arguments pass through to FamousjoinlistRequest unchanged, and num gets no range check here.
     */
    public FamousjoinlistDao(Context context, String userid, String famousid, String jobinfoid, String marktime, int num) {
        super(context);
        try {
            requestJson = gson.toJson(new FamousjoinlistRequest(userid,famousid,jobinfoid,marktime,num));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_FAMOUS_JOINLIST;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {

                    L.d(TAG, arg0);

                    response = gson.fromJson(arg0, new TypeToken<FamousjoinlistResponse>() {
                    }.getType());

                    // Gson yields null for an empty body, so an empty reply is reported as failure
                    // 65 rather than posted as a response.
                    if (response == null) {

                        postEvent(new FailedEvent(65));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(65));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(65));
            }
        }, isUpdate);
    }


}
