/*
 * Sends a userid with num and marktime to the GET_COLLECTION endpoint and reports the result as an
 * event. The constructor serializes a GetCollectionRequest once and builds the URL from HttpUrl.
 * mapperJson posts the stored body and logs the raw reply. It then posts either the parsed
 * GetCollectionResponse or FailedEvent 29.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetCollectionRequest;
import com.ixneza.network.protocol.response.GetCollectionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetCollectionDao extends BaseDao {

    private String TAG = "GetCollectionDao";
    private String requestJson = null;
    private GetCollectionResponse response;

    String requestUrl = null;

    /**
     * The argument order here (userid, num, marktime) differs from FamousjoinlistDao, which takes
     * marktime before num, so callers must not swap them.
     */
    public GetCollectionDao(Context context, String userid, int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new GetCollectionRequest(userid, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_COLLECTION;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetCollectionResponse>() {
                    }.getType());
                    // Gson returns null for an empty reply; that case and a JSON parse exception
                    // both end as failure 29.
                    if (response == null) {

                        postEvent(new FailedEvent(29));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(29));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(29));
            }
        }, isUpdate);
    }


}
