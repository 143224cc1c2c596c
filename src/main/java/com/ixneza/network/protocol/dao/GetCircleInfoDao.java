/*
 * Posts a userid and an id to the helper endpoint "getcircleinfo" and reports the outcome as an
 * event. The constructor wraps both in a CircleinfoRequest, serializes it once and builds the URL.
 * mapperJson sends that body, and the callback posts either the parsed CircleinfoResponse or
 * FailedEvent 98.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.CircleinfoRequest;
import com.ixneza.network.protocol.response.CircleinfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetCircleInfoDao extends BaseDao {

    private String TAG = "CirclepeopleDao";
    private String requestJson = null;
    private CircleinfoResponse response;


    String requestUrl = null;

    /**
     * Neither userid nor id is checked; a null goes straight into the request object, and Gson by
     * default leaves null fields out of the JSON.
     */
    public GetCircleInfoDao(Context context, String userid, String id) {
        super(context);
        try {
            requestJson = gson.toJson(new CircleinfoRequest(userid, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getcircleinfo";
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {

                    response = gson.fromJson(arg0, new TypeToken<CircleinfoResponse>() {
                    }.getType());

                    L.d(TAG, arg0);

                    if (response == null) {

                        postEvent(new FailedEvent(98));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(98));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The parent handler sees the error first, then the same failure code used for
                // empty and unparsable replies is posted.
                super.onError(error);
                postEvent(new FailedEvent(98));
            }
        }, isUpdate);
    }


}
