/*
 * Sends only a userid to the GET_DISCOVERY_MSG endpoint and delivers the reply as an event. The
 * constructor serializes a GetDiscoveryMsgRequest once and builds the URL. mapperJson hands the
 * body and the isUpdate flag to Netroid, and the callback posts the parsed GetDiscoveryMsgResponse
 * or FailedEvent 51.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetDiscoveryMsgRequest;
import com.ixneza.network.protocol.response.GetDiscoveryMsgResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetDiscoveryMsgDao extends BaseDao {


    private String TAG = "GetDiscoveryMsgDao";
    private String requestJson = null;
    private GetDiscoveryMsgResponse response;


    String requestUrl = null;

    public GetDiscoveryMsgDao(Context context, String userid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetDiscoveryMsgRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_DISCOVERY_MSG;
        L.i(TAG, requestUrl);
    }


    /**
     * May be called more than once; each call resends the JSON built in the constructor, and each
     * reply overwrites response.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG,arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetDiscoveryMsgResponse>() {
                    }.getType());
                    // Success here means only that Gson produced an object; no field of the
                    // response is inspected before it is posted.
                    if (response == null) {

                        postEvent(new FailedEvent(51));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(51));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(51));
            }
        }, isUpdate);
    }


}
