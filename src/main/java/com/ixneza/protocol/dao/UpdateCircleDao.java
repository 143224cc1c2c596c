/*
 * Builds a JSON body from a parameter map in the constructor, then mapperJson posts it to the
 * "updatecircle" path under the helper base URL and turns the reply into one event. A parsed
 * UpdateCircleResponse is posted as it is. A null parse, a parse exception or a network error each
 * post FailedEvent(95) in its place, so each call ends in exactly one event.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.UpdateCircleRequest;
import com.ixneza.protocol.response.UpdateCircleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class UpdateCircleDao extends BaseDao {
    private String TAG = "UpdateCircleDao";
    private String requestJson = null;
    String requestUrl = null;
    private UpdateCircleResponse response;
    public UpdateCircleDao(Context context, HashMap<String, Object> params) {
        super(context);


        try {
            // If serialising the map throws, the trace is printed and requestJson keeps its null
            // initial value.
            requestJson = gson.toJson(new UpdateCircleRequest(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "updatecircle";
        L.i(TAG,requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is only forwarded to Netroid; nothing in this class reads it.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG,result);
                    response = gson.fromJson(result, new TypeToken<UpdateCircleResponse>() {}.getType());


                    // Gson returns null instead of throwing for an empty body, so that case needs
                    // its own failure event.
                    if (response == null) {
                        postEvent(new FailedEvent(95));
                        return;
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(95));

                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(95));
            }
        }, isUpdate);
    }


}
