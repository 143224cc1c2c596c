/*
 * Sends a user's action on one of their messages to the HANDLEMYMSG endpoint under HttpUrl. The
 * body is a HandlemymsgRequest built from the user id, message id and an integer type. The reply
 * is parsed into a HandlemymsgResponse and posted. A null parse result, a parse exception or a
 * network error each posts FailedEvent(160).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.HandlemymsgRequest;
import com.ixneza.network.protocol.response.HandlemymsgResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class HandlemymsgDao extends BaseDao {

    private HandlemymsgResponse response;
    /**
     * Derived from the class name, so the log tag follows a rename of the class.
     */
    private String TAG = HandlemymsgDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    public HandlemymsgDao(Context context, String userid,String msgid ,int type) {
        super(context);
        try {
            // The type value is passed through unchanged; this class does not check its range.
            requestJson = gson.toJson(new HandlemymsgRequest(userid,msgid,type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built from HttpUrl, not the helperURL used by the information and parameter requests, so
        // this call goes to that base address.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.HANDLEMYMSG;
        L.i(TAG, "requestUrl = " + requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<HandlemymsgResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(160));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(160));

                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(160));
            }
        }, isUpdate);
    }
}
