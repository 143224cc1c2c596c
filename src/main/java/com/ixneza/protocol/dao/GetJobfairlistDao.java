/*
 * Requests a page of job fairs for a user and delivers the result as an event. The constructor
 * packs userid, num and marktime into a GetJobfairlistRequest, serializes it and builds the URL
 * from HttpUrl and GETJOBFAIRLIST. mapperJson sends the JSON with Netroid and, from the callback,
 * posts either the parsed GetJobfairlistResponse or FailedEvent(66). The code is the same for an
 * empty reply, a parse exception and a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfairlistRequest;
import com.ixneza.protocol.response.GetJobfairlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobfairlistDao extends BaseDao {
    private String TAG = "GetJobfairlistDao";
    private String requestJson = null;
    private GetJobfairlistResponse response;
    String requestUrl = null;

    public GetJobfairlistDao(Context context, String userid, int num, String marktime) {
        super(context);
        try {
            // num and marktime are fixed into the body only here, so asking for a different page
            // needs a new DAO instance.
            requestJson = gson.toJson(new GetJobfairlistRequest(userid, num, marktime));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETJOBFAIRLIST;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetJobfairlistResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(66));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(66));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(66));
            }

        }, isUpdate);
    }
}
