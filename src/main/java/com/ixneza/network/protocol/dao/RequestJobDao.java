/*
 * Sends a job request built from a user id, an id, a job info id and a room id, and reports the
 * server reply as an event. The constructor packs the four values into a RequestJobRequest,
 * serializes it and joins HttpUrl with REQUEST_JOB. mapperJson posts that JSON through Netroid.
 * The listener posts the parsed RequestJobResponse, or FailedEvent(48) when parsing throws,
 * returns null or the request fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.RequestJobRequest;
import com.ixneza.network.protocol.response.RequestJobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class RequestJobDao extends BaseDao
{
    private String TAG= "RequestJobDao";
    private String requestJson=null;
    String requestUrl=null;
    private RequestJobResponse response;

    public RequestJobDao(Context context,String userid,String id,String jobinfoid,String roomid)
    {
        super(context);

        try
        {
            // The argument order must match the RequestJobRequest constructor: userid, id,
            // jobinfoid, roomid.
            requestJson=gson.toJson(new RequestJobRequest(userid, id,jobinfoid, roomid));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        requestUrl=WebServiceUrl.HttpUrl+WebServiceUrl.REQUEST_JOB;
        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate)
    {
        // The response field is written from this callback, so it holds the most recently parsed
        // reply.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
        {
            public void onSuccess(String arg0) {

                try {
                    L.d(TAG, arg0);
                    response = (RequestJobResponse) gson.fromJson(arg0, new TypeToken<RequestJobResponse>() {}.getType());

                    if (response == null)
                        postEvent(new FailedEvent(48));

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure posts the same code 48 as a network error.
                    postEvent(new FailedEvent(48));
                }
            };

            @Override
            public void onError(NetroidError error)
            {
                super.onError(error);
                postEvent(new FailedEvent(48));
            }
        }, isUpdate);
    }
}
