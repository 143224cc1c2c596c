/*
 * Fetches one interview record, keyed by a user id and an mid, from helperURL +
 * "geteinterviewinfo". The constructor serializes the nested GeteinterviewinfoRequest into
 * requestJson. mapperJson then sends it through Netroid, and the listener parses the reply into
 * GeteinterviewinfoResponse and posts it as an event. Empty or malformed replies and network
 * errors each post FailedEvent(57).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GeteinterviewinfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GeteinterviewinfoDao extends BaseDao {

    private GeteinterviewinfoResponse response;
    private String TAG = GeteinterviewinfoDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    public GeteinterviewinfoDao(Context context, String userid, String mid) {
        super(context);
        try {
            // The request object is used only here. Once the JSON string is built, later changes
            // to such an object do not reach the sent body.
            requestJson = gson.toJson(new GeteinterviewinfoRequest(userid, mid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "geteinterviewinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // The reply is logged before parsing, so even a body that makes Gson throw
                    // shows up in the log.
                    L.d(TAG, responseString);
                    response = gson.fromJson(responseString,
                            new TypeToken<GeteinterviewinfoResponse>() {
                            }.getType());
                    // Gson returns null when the body is empty. That case is posted as failure 57
                    // so subscribers never receive a null response.
                    if (response == null) {
                        postEvent(new FailedEvent(57));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(57));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The superclass listener sees the error first. The failure code posted here is
                // the same 57 used for unusable replies.
                super.onError(error);
                postEvent(new FailedEvent(57));
            }
        }, isUpdate);
    }

    /**
     * Holds the two values serialized as the request body. Because this is a non-static inner
     * class, each instance keeps a reference to the enclosing dao. Gson skips that synthetic
     * reference, so only userid and mid are written.
     */
    public class GeteinterviewinfoRequest {
        private String userid;
        private String mid;

        public GeteinterviewinfoRequest(String userid, String mid) {
            super();
            this.userid = userid;
            this.mid = mid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}
