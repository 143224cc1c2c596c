/*
 * Sends a user id and a text content value to the SETPCONTENT path of the main HTTP service and
 * posts the reply as a SetPcontentResponse event. The constructor serializes a SetPcontentRequest
 * and builds the URL. mapperJson sends that stored body. It falls back to a FailedEvent with code
 * 84 for an empty reply, a parse error or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.SetPcontentResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetPcontentDao extends BaseDao {
    private String TAG = "SetPcontentDao";
    private SetPcontentResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public SetPcontentDao(Context context, String userid, String content) {
        super(context);
        try {
            // A throw here is printed and leaves requestJson null, and mapperJson then sends that
            // null.
            requestJson = gson.toJson(new SetPcontentRequest(userid, content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETPCONTENT;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // Parsing happens before logging, so a reply that makes fromJson throw is
                    // never logged.
                    response = gson.fromJson(arg0, new TypeToken<SetPcontentResponse>() {
                    }.getType());
                    L.d(TAG, arg0);
                    // Null means the reply was empty; it is treated the same as any other failure,
                    // with code 84.
                    if (response == null) {
                        postEvent(new FailedEvent(84));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(84));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(84));
            }
        }, isUpdate);
    }

    /**
     * Gson also serializes fields declared in superclasses, so any fields of BaseRequest appear in
     * the JSON next to userid and content.
     */
    public class SetPcontentRequest extends BaseRequest {
        private String userid;
        private String content;

        public SetPcontentRequest(String userid, String content) {
            this.userid = userid;
            this.content = content;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
