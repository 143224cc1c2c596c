/*
 * Requests a page of live sessions and publishes the outcome as an event. The constructor
 * serializes userid, id, num and marktime into a GetLiveListRequest and aims at getlivelist under
 * helperURL. mapperJson sends that JSON through Netroid and parses the reply into a
 * GetLiveListResponse. A parsed response is posted directly, while a null parse, a parse exception
 * or a network failure post FailedEvent(58).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetLiveListRequest;
import com.ixneza.protocol.response.GetLiveListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveListDao extends BaseDao {
    private String TAG = "GetLiveListDao";
    private String requestJson = null;
    private GetLiveListResponse response;
    String requestUrl = null;

    public GetLiveListDao(Context context, String userid, String id, int num, String marktime) {
        super(context);
        try {
            // The request is serialized once here, so paging to a new marktime means building
            // another DAO.
            requestJson = gson.toJson((new GetLiveListRequest(userid,
                    id, num, marktime)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getlivelist";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetLiveListResponse>() {
                    }.getType());
                    // Empty reply bodies parse to null under gson and are reported with the same
                    // code 58.
                    if (response == null) {
                        postEvent(new FailedEvent(58));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(58));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(58));
            }

        }, isUpdate);
    }
}
