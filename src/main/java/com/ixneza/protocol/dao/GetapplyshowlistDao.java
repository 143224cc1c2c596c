/*
 * Builds a JSON request body from a caller-supplied map, sends it through Netroid to the
 * WebServiceUrl.HttpUrl + GET_APPPLYSHOWLIST endpoint, and reports the result as an event. The
 * constructor prepares requestJson and requestUrl once, and mapperJson fires the request. The
 * listener then parses the reply into GetShowListResponse. A successful parse posts that response,
 * while a null parse, a thrown exception or a network error posts FailedEvent(74).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetapplyshowlistRequest;
import com.ixneza.network.protocol.response.GetShowListResponse;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class GetapplyshowlistDao extends BaseDao {
    private GetShowListResponse response;
    private String requestJson;
    private String requestUrl;

    public GetapplyshowlistDao(Context context, HashMap<String, Object> map) {
        super(context);

        try {
            // If building or serializing the request throws, the exception is only printed and
            // requestJson keeps its default null, which mapperJson then passes on as the body.
            requestJson = gson.toJson(new GetapplyshowlistRequest(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_APPPLYSHOWLIST;
    }

    /**
     * The result is never returned; callers learn the outcome only through the events posted from
     * the listener. isUpdate goes unchanged to Netroid.sendJsonStringRequest.
     */
    public void mapperJson(final Boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    response = gson.fromJson(responseString, new TypeToken<GetShowListResponse>() {
                    }.getType());
                    // Gson returns null for an empty reply body, and that case gets the same
                    // failure code as a parse error.
                    if (response == null) {
                        postEvent(new FailedEvent(74));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(74));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The base Listener handles the error first, then the same code 74 is posted, so
                // subscribers see one failure event for both bad replies and network errors.
                super.onError(error);

                postEvent(new FailedEvent(74));
            }
        }, isUpdate);
    }
}
