/*
 * Posts an euserid and eaid pair to the GET_APPRAISE path under helperURL and turns the reply into
 * an event. The constructor builds the JSON body and the URL once, and each mapperJson call
 * resends that same body. The callback posts the parsed GetAppraiseResponse, or FailedEvent 41
 * when the reply is empty, fails to parse or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetAppraiseRequest;
import com.ixneza.network.protocol.response.GetAppraiseResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetAppraiseDao extends BaseDao {


    private String TAG = "GetAppraiseDao";
    private String requestJson = null;
    /**
     * Overwritten by each successful callback before the null check, so it holds the latest parse
     * result, which may be null.
     */
    private GetAppraiseResponse response;


    String requestUrl = null;

    public GetAppraiseDao(Context context, String euserid, String eaid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetAppraiseRequest(euserid,eaid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_APPRAISE;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // The raw reply is logged first, so a body that later fails to parse still
                    // shows up in the log.
                    L.d(TAG,arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetAppraiseResponse>() {
                    }.getType());
                    if (response == null) {

                        postEvent(new FailedEvent(41));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(41));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(41));
            }
        }, isUpdate);
    }


}
