/*
 * Sends an UpdateCircleRequest built from a caller-supplied parameter map to helperURL +
 * "updatecircle" through Netroid and reports the outcome asynchronously. The constructor
 * serializes the map and fixes the URL; mapperJson hands both to Netroid with a listener that
 * passes either the parsed UpdateCircleResponse or FailedEvent(95) to postEvent. Success and
 * failure both leave through postEvent, so callers wait for that event rather than a return value.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.UpdateCircleRequest;
import com.ixneza.network.protocol.response.UpdateCircleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class UpdateCircleDao extends BaseDao {

    private UpdateCircleResponse response;
    private String TAG = "UpdateCircleDao";
    private String requestJson = null;
    String requestUrl = null;

    public UpdateCircleDao(Context context, HashMap<String,Object> paramMap) {
        super(context);
        try {
            requestJson = gson.toJson(new UpdateCircleRequest(paramMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL+"updatecircle";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate){

        // isUpdate is forwarded unchanged to Netroid, and this method returns before any reply
        // arrives.
        Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>(){
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<UpdateCircleResponse>() {}.getType());
                    if(response==null){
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
                // The base listener's handling runs first, then the same failure code as a bad
                // reply is posted.
                super.onError(error);
                postEvent(new FailedEvent(95));
            }

        },isUpdate);
        
    }
}
