/*
 * Serialises a parameter map into an UpdateJobRequest body at construction, and on mapperJson
 * sends it to HttpUrl plus UPDATE_JOB. The reply is parsed into UpdateJobResponse and posted. A
 * null result, any exception while parsing, or a transport error each post FailedEvent(32)
 * instead. Each successful call overwrites the response field.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.UpdateJobRequest;
import com.ixneza.protocol.response.UpdateJobResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class UpdateJobDao extends BaseDao {
    private String TAG = "UpdateJobDao";
    private String requestJson = null;
    String requestUrl = null;
    private UpdateJobResponse response;
    public UpdateJobDao(Context context, HashMap<String, Object> params) {
        super(context);


        try {
            // A throw here leaves requestJson null, and mapperJson still sends that value.
            requestJson = gson.toJson(new UpdateJobRequest(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.UPDATE_JOB;
        L.d(TAG,requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG,result);
                    // The anonymous TypeToken subclass captures UpdateJobResponse as the target
                    // type for gson.
                    response = gson.fromJson(result, new TypeToken<UpdateJobResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(32));
                        return;
                    }

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(32));

                }
            }

            @Override
            public void onError(NetroidError error) {
                // The inherited listener handling runs first, and only then is the failure event
                // posted.
                super.onError(error);
                postEvent(new FailedEvent(32));
            }
        }, isUpdate);
    }


}
