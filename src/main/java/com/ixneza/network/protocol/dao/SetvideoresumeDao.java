/*
 * Sends a user id and an item id to the helper service's setvideoresume endpoint and reports the
 * reply as an event. The constructor builds the request JSON and the URL, and mapperJson sends
 * them through Netroid with a listener. That listener posts the parsed SetvideoresumeResponse, or
 * FailedEvent(104) when the parse is null, parsing throws, or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.SetvideoresumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetvideoresumeDao extends BaseDao {

    /**
     * The log tag is a fixed literal, so renaming the class does not change it.
     */
    private String TAG = "SetvideoresumeDao";
    private SetvideoresumeResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public SetvideoresumeDao(Context context, String userid, String id) {
        super(context);
        try {
            // If Gson throws, only the trace is printed, and requestJson stays null for the send.
            requestJson = gson.toJson(new SetvideoresumeRequest(userid, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint path is a literal joined directly to the helper base URL.
        requestUrl = WebServiceUrl.helperURL + "setvideoresume";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The body is parsed before it is logged, so a parse exception skips the log
                    // line and goes straight to the catch block.
                    response = gson.fromJson(json, new TypeToken<SetvideoresumeResponse>() {}.getType());
                    L.d(TAG, json);
                    // An empty or null body makes Gson return null, which is reported as failure
                    // 104.
                    if (response == null) {
                        postEvent(new FailedEvent(104));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(104));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The failure event is posted after the Listener's own onError has run.
                super.onError(error);
                postEvent(new FailedEvent(104));
            }
        }, isUpdate);
    }

    /**
     * Package-private inner class. Gson serializes its userid and id fields, plus anything
     * inherited from BaseRequest, and the accessors do not affect the JSON that has already been
     * stored.
     */
    class SetvideoresumeRequest extends BaseRequest {

        private String userid;
        private String id;

        public SetvideoresumeRequest(String userid, String id) {
            this.userid = userid;
            this.id = id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
