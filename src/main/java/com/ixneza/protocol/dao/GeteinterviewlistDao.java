/*
 * Requests a list of interviews for a user, passing userid, num, marktime and type to helperURL +
 * "geteinterviewlist". The constructor freezes these values into requestJson. mapperJson sends the
 * body through Netroid, and the listener parses the reply into GeteinterviewlistResponse and posts
 * it as an event. A null parse, any exception while parsing or posting, and a network error all
 * post FailedEvent(56).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GeteinterviewlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GeteinterviewlistDao extends BaseDao {
    private GeteinterviewlistResponse response;
    private String TAG = GeteinterviewlistDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    public GeteinterviewlistDao(Context context, String userid, int num, String marktime,
                                int type) {
        super(context);

        try {
            // Serialization happens once, here. The JSON string, not the request object, is what
            // mapperJson sends, so repeated mapperJson calls resend identical bodies.
            requestJson = gson.toJson(new GeteinterviewlistRequest(userid, num, marktime, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL is built from helperURL plus a literal path and logged at debug level rather
        // than info.
        requestUrl = WebServiceUrl.helperURL + "geteinterviewlist";
        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // Logging comes before the parse, so a malformed reply is still recorded
                    // before the exception is caught.
                    L.d(TAG, responseString);
                    response = gson.fromJson(responseString,
                            new TypeToken<GeteinterviewlistResponse>() {
                            }.getType());
                    // An empty body makes Gson return null. That is turned into failure 56 instead
                    // of being posted as a response.
                    if (response == null) {
                        postEvent(new FailedEvent(56));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(56));
                }

            }

            @Override
            public void onError(NetroidError error) {
                // After the base Listener handles the error, the same code 56 is posted, so
                // subscribers need only one failure case for this request.
                super.onError(error);
                postEvent(new FailedEvent(56));
            }
        }, isUpdate);

    }

    /**
     * Carries the four request values that Gson writes into the body. The setters exist, but the
     * dao serializes the instance in its constructor and does not keep it. Changing a field after
     * construction therefore has no effect on what is sent.
     */
    public class GeteinterviewlistRequest {
        private String userid;
        private int num;
        private String marktime;
        private int type;

        public GeteinterviewlistRequest(String userid, int num, String marktime, int type) {
            super();
            this.userid = userid;
            this.num = num;
            this.marktime = marktime;
            this.type = type;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMarktime() {
            return marktime;
        }

        public void setMarktime(String marktime) {
            this.marktime = marktime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }
}
