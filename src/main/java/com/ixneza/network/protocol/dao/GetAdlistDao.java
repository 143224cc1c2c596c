/*
 * Fetches from the GET_ADLIST endpoint with a request that has no fields of its own, only those
 * BaseRequest defines, and reports the result as an event. The constructor serializes that request
 * once. mapperJson posts it, and the callback posts the parsed GetAdlistResponse, or FailedEvent
 * 14 on an empty reply, a parse failure or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetAdlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetAdlistDao extends BaseDao {

    private String TAG = GetAdlistDao.class.getSimpleName();
    private String requestJson = null;
    private GetAdlistResponse response;

    String requestUrl = null;

    public GetAdlistDao(Context context) {
        super(context);
        try {
            requestJson = gson.toJson(new GetAdlistRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ADLIST;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String arg0) {
                try {
                    // Parsing runs before the raw reply is logged, so when Gson throws, the body
                    // never reaches the log.
                    response = gson.fromJson(arg0, new TypeToken<GetAdlistResponse>() {
                    }.getType());
                    L.i(TAG, arg0);
                    if (response == null) {
                        postEvent(new FailedEvent(14));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(14));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(14));
            }
        }, isUpdate);
    }

    /**
     * An empty subclass whose JSON holds only the fields inherited from BaseRequest.
     */
    public class GetAdlistRequest extends BaseRequest {
    }
}
