/*
 * Sends a user id and a content string to the server and reports the outcome as an event rather
 * than a return value. The constructor builds a SetPcontentRequest, serializes it with the
 * inherited gson into requestJson and fixes requestUrl, so mapperJson must be called afterwards to
 * post that JSON through Netroid. The listener parses the reply into SetPcontentResponse and hands
 * it to postEvent, or posts a FailedEvent carrying 84 on a null parse, a parse exception or a
 * network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.SetPcontentResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SetPcontentDao extends BaseDao {

    private String TAG = "SetPcontentDao";
    private String requestJson = null;
    String requestUrl = null;
    private SetPcontentResponse response;

    public SetPcontentDao(Context context, String userid, String content) {
        super(context);
        try {
            SetPcontentRequest SetPcontentRequest = new SetPcontentRequest(userid, content);
            // If building or serializing throws, the exception is only printed and requestJson
            // stays null, while requestUrl below is still set.
            requestJson = gson.toJson(SetPcontentRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETPCONTENT;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is passed straight through to Netroid; nothing in this class reads it.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response1) {
                try {
                    response = gson.fromJson(response1,
                            new TypeToken<SetPcontentResponse>() {
                            }.getType());
                    L.d(TAG, response1);
                    // Gson returns null for a null or empty body, so an empty reply ends in the
                    // same FailedEvent(84) as a parse exception.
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
            public void onError(NetroidError error) {
                // The inherited handler runs first, then the same failure code used for parse
                // errors is posted, so subscribers see one code for every failure path.
                super.onError(error);
                postEvent(new FailedEvent(84));
            }
        }, isUpdate);
    }

    /**
     * Request body; Gson writes userid and content under their field names, so renaming a field
     * changes the JSON keys sent to the server.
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
