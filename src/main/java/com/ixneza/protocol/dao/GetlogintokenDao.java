/*
 * Asks the server for a login token tied to a phone number, posting it to helperURL +
 * GET_LOGIN_TOKEN. The constructor wraps the number in the nested GetLogintokenRequest and
 * serializes it. mapperJson logs and sends the body through Netroid. The listener parses the reply
 * into GetLogintokenResponse and posts it. Unusable replies post FailedEvent(156), while network
 * errors post FailedEvent(59).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetLogintokenResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetlogintokenDao extends BaseDao {
    private GetLogintokenResponse response;
    private String TAG = GetlogintokenDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    public GetlogintokenDao(Context context, String phonenum) {
        super(context);
        try {
            // A serialization failure is only printed, leaving requestJson null for mapperJson to
            // pass on.
            requestJson = gson.toJson(new GetLogintokenRequest(phonenum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path comes from a WebServiceUrl constant, while the base is helperURL rather than
        // HttpUrl.
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_LOGIN_TOKEN;
        L.i(TAG, requestUrl);
    }

    /**
     * Has only a constructor and no accessors. Gson reads the private phonenum field directly, so
     * the body carries just that one value.
     */
    public class GetLogintokenRequest {
        private String phonenum;

        public GetLogintokenRequest(String phonenum) {
            super();
            this.phonenum = phonenum;
        }
    }

    public void mapperJson(boolean isUpdate) {
        // The exact request body is logged before each send, including the phone number.
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    L.d(TAG, responseString);
                    response = gson.fromJson(responseString, new TypeToken<GetLogintokenResponse>() {
                    }.getType());
                    // Gson gives null for an empty body. This case and any parse exception share
                    // code 156.
                    if (response == null) {
                        postEvent(new FailedEvent(156));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(156));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Transport errors post 59, not the 156 used for bad replies, so subscribers can
                // use the code to tell a failed request from an unparseable reply.
                postEvent(new FailedEvent(59));
            }
        }, isUpdate);
    }
}
