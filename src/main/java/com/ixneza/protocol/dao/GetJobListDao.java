/*
 * Asks the server for a page of jobs and announces the result as an event. The constructor turns
 * userid, type, city, num and marktime into a GetJobListRequest JSON body and fixes the endpoint
 * URL, and mapperJson later sends that body through Netroid. A reply that gson parses into a
 * GetJobListResponse is posted as is. An empty parse, a parse exception or a network error each
 * post FailedEvent(10), so listeners handle either the response or failure code 10.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobListRequest;
import com.ixneza.protocol.response.GetJobListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobListDao extends BaseDao {
    private String TAG = "GetJobListDao";

    private String requestJson = null;
    private GetJobListResponse response;
    String requestUrl = null;


    public GetJobListDao(Context context, String userid, int type, String city,  int num,
            String marktime) {
        super(context);

        try {
            // If serialization throws, the exception is only printed and requestJson keeps its
            // null.
            requestJson = gson.toJson(new GetJobListRequest(userid, type, city, num, marktime));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_JOB_LIST;
        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetJobListResponse>() {
                    }.getType());
                    // gson yields null for an empty reply body, so that case is reported as the
                    // same failure as a malformed one.
                    if (response == null) {
                        postEvent(new FailedEvent(10));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(10));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(10));
            }

        }, isUpdate);
    }
}
