/*
 * Retrieves the details of a single job fair for a user and reports them as an event. The
 * constructor serializes userid and id into a GetJobfairinfoRequest and points the URL at the
 * getJobfairinfo path under helperURL. mapperJson sends the body through Netroid and parses the
 * reply into a GetJobfairinfoResponse. On success the response object itself is posted, and an
 * empty parse, a parse exception or a network error post FailedEvent(67).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfairinfoRequest;
import com.ixneza.network.protocol.response.GetJobfairinfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobfairinfoDao extends BaseDao {
    private String TAG = "GetJobfairinfoDao";
    private String requestJson = null;
    private GetJobfairinfoResponse response;
    String requestUrl = null;

    public GetJobfairinfoDao(Context context, String userid, String id) {
        super(context);
        try {
            requestJson = gson.toJson(new GetJobfairinfoRequest(userid, id));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getJobfairinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    // The anonymous TypeToken subclass captures the concrete response type for
                    // gson.
                    response = gson.fromJson(arg0, new TypeToken<GetJobfairinfoResponse>() {
                    }.getType());
                    // Covers an empty reply, for which gson returns null instead of throwing.
                    if (response == null) {
                        postEvent(new FailedEvent(67));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(67));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(67));
            }

        }, isUpdate);
    }
}
