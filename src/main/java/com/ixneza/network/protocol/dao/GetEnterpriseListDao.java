/*
 * Sends a phonenum to the GET_ENTERPRISE_LIST endpoint and reports the result as an event. The
 * constructor wraps the number in a GetEnterpriseListRequest and serializes it once. mapperJson
 * posts that body and logs the reply. It then posts the parsed GetEnterpriseListResponse, or
 * FailedEvent 38 on an empty reply, a parse failure or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetEnterpriseListRequest;
import com.ixneza.network.protocol.response.GetEnterpriseListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetEnterpriseListDao extends BaseDao {

    private String TAG = "GetEnterpriseListDao";
    private String requestJson = null;
    private GetEnterpriseListResponse response;


    String requestUrl = null;

    /**
     * phonenum is passed through unchecked, so an empty or malformed value reaches the server as
     * is.
     */
    public GetEnterpriseListDao(Context context, String phonenum) {
        super(context);
        try {
            requestJson = gson.toJson(new GetEnterpriseListRequest(phonenum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ENTERPRISE_LIST;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG,arg0);
                    // The anonymous TypeToken subclass captures GetEnterpriseListResponse as the
                    // target type for Gson.
                    response = gson.fromJson(arg0, new TypeToken<GetEnterpriseListResponse>() {
                    }.getType());
                    if (response == null) {

                        postEvent(new FailedEvent(38));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(38));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The failure event follows the parent handler and uses the same code 38 as the
                // parse failures above.
                super.onError(error);
                postEvent(new FailedEvent(38));
            }
        }, isUpdate);
    }


}
