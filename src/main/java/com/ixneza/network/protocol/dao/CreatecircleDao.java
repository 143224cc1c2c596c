/*
 * Sends a create-circle request whose body comes from a caller-supplied map, and reports the
 * result as an event. The constructor hands the map to CreatecircleRequest and serializes the
 * result once. mapperJson sends that body through Netroid and parses the reply into
 * CreatecircleResponse for postEvent. FailedEvent(94) is posted when the parse is null, when it
 * throws, or when the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.CreatecircleRequest;
import com.ixneza.network.protocol.response.CreatecircleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class CreatecircleDao extends BaseDao {

    private String TAG = "CreatecircleDao";

    private String requestJson = null;

    private CreatecircleResponse response;

    String requestUrl = null;


    /**
     * requestJson is already a string after this constructor, so changes made to requestMap later
     * do not affect what mapperJson sends.
     */
    public CreatecircleDao(Context context, HashMap<String, Object> requestMap) {
        super(context);
        try {
            requestJson = gson.toJson(new CreatecircleRequest(requestMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint is a literal appended to helperURL, not a WebServiceUrl constant.
        requestUrl = WebServiceUrl.helperURL + "createcircle";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    response = gson.fromJson(json, new TypeToken<CreatecircleResponse>() {
                    }.getType());
                    // The log line follows parsing, so replies that make Gson throw go unlogged.
                    L.d(TAG, json);
                    // An empty reply parses to null and is reported as failure 94.
                    if (response == null) {
                        postEvent(new FailedEvent(94));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(94));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(94));
            }

        }, isUpdate);
    }
}
