/*
 * Requests a message verification code for a phone number and reports the outcome as an event. The
 * constructor turns the phone number, verify type and random code into a GetMsgCodeRequest. It
 * serializes the request once and builds the URL from HttpUrl. mapperJson sends that JSON through
 * Netroid. Its listener posts either the parsed GetMsgCodeResponse or a FailedEvent with code 5.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetMsgCodeRequest;
import com.ixneza.protocol.response.GetMsgCodeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetMsgCodeDao extends BaseDao {

    private String TAG = "GetMsgCodeDao";
    private String requestJson = null;
    String requestUrl=null;
    private GetMsgCodeResponse response;

    public GetMsgCodeDao(Context context, String mobilephone, int verifytype, String randomcode) {
        super(context);
        try {
            GetMsgCodeRequest request = new GetMsgCodeRequest(mobilephone, verifytype, randomcode);
            // A thrown exception here is only printed, and requestJson stays null for the later
            // send.
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_MSG_CODE;
        L.i(TAG, requestUrl);
    }

    /**
     * Each call resends the same requestJson built in the constructor and overwrites the response
     * field with the newest reply.
     */
    public void mapperJson(boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    L.d(TAG, response);
                    GetMsgCodeDao.this.response = gson.fromJson(response, new TypeToken<GetMsgCodeResponse>() {
                    }.getType());
                    // An empty body parses to null with Gson, so it is treated as a failure here.
                    if (GetMsgCodeDao.this.response == null) {
                    	GetMsgCodeDao.this.postEvent(new FailedEvent(5));
                    	return;
                    }
                    GetMsgCodeDao.this.postEvent(GetMsgCodeDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     // Malformed JSON lands here and is reported with the same code as a network
                     // error, so subscribers see no difference between the two.
                     GetMsgCodeDao.this.postEvent(new FailedEvent(5));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetMsgCodeDao.this.postEvent(new FailedEvent(5));
            }
        }, isUpdate);
    }

}
