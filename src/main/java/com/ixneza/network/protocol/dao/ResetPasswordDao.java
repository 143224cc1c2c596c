/*
 * Resets a password from a phone number, the new password and a code, and reports the reply as an
 * event. The constructor serializes a ResetPasswordRequest and appends the literal resetPassword
 * path to helperURL. mapperJson posts the JSON through Netroid. The listener posts the parsed
 * ResetPasswordResponse, or FailedEvent(4) when parsing throws, yields null or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ResetPasswordRequest;
import com.ixneza.network.protocol.response.ResetPasswordResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ResetPasswordDao extends BaseDao
{
    private String TAG= "ResetPasswordDao";
    private String requestJson=null;
    String requestUrl=null;
    private ResetPasswordResponse response;

    public ResetPasswordDao(Context context,String phonenum,String password, String code)
    {
        super(context);

        try
        {
            // If this throws, requestJson stays null and mapperJson still sends the request with
            // it.
            requestJson=gson.toJson(new ResetPasswordRequest(phonenum,password,code));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The path is a literal string here, unlike the WebServiceUrl constants that other DAOs
        // append.
        requestUrl= WebServiceUrl.helperURL+"resetPassword";
        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate)
    {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
        {
            public void onSuccess(String arg0) {

                try {
                    L.d(TAG, arg0);
                    response = (ResetPasswordResponse) gson.fromJson(arg0, new TypeToken<ResetPasswordResponse>() {}.getType());

                    if (response == null)
                        postEvent(new FailedEvent(4));

                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(4));
                }
            };

            @Override
            public void onError(NetroidError error)
            {
                // All three failure paths in this class report code 4.
                super.onError(error);
                postEvent(new FailedEvent(4));
            }
        }, isUpdate);
    }
}
