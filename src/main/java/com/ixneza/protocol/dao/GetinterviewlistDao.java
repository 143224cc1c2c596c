/*
 * Requests an interview list for a user from WebServiceUrl.HttpUrl + GETINTERVIEWLIST, sending
 * userid, num and marktime as JSON. The constructor builds the body and URL once. Each mapperJson
 * call sends them through Netroid. The listener logs the raw reply, parses it into
 * GetInterviewlistResponse and posts it, or posts FailedEvent(79) when the parse yields null,
 * throws, or the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetInterviewlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetinterviewlistDao extends BaseDao {

    private String TAG = "GetinterviewlistDao";
    private String requestJson = null;
    String requestUrl = null;
    private GetInterviewlistResponse response;

    public GetinterviewlistDao(Context context, String userid, int num, String marktime) {
        super(context);
        try {
            // The body is fixed here. If serialization throws, only the stack trace is printed and
            // requestJson remains null for every later send.
            requestJson = gson.toJson(new InterviewlistRequest(userid, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint comes from the WebServiceUrl constants rather than a literal path on
        // helperURL.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETINTERVIEWLIST;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // The raw reply is logged before Gson parses it, so malformed bodies remain
                    // visible in the log even though they end in failure 79.
                    L.d(TAG, responseString);
                    response = gson.fromJson(responseString,
                            new TypeToken<GetInterviewlistResponse>() {
                            }.getType());
                    // Gson returns null for an empty body. The code treats this like a parse error
                    // and posts failure 79.
                    if (response == null) {
                        postEvent(new FailedEvent(79));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(79));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The base Listener's onError runs first, then failure 79 is posted, the same code
                // the success path uses.
                super.onError(error);
                postEvent(new FailedEvent(79));
            }
        }, isUpdate);
    }

    /**
     * Gson serializes this class's three fields and any fields inherited from BaseRequest. As an
     * inner class it also holds a synthetic reference to the dao, which Gson leaves out.
     */
    public class InterviewlistRequest extends BaseRequest {
        private String userid;
        private int num;
        private String marktime;

        /**
         * Values are copied into fields at construction. The dao serializes the object immediately
         * and does not keep it, so later setter calls cannot change a request already built.
         */
        public InterviewlistRequest(String userid, int num, String marktime) {
            super();
            this.userid = userid;
            this.num = num;
            this.marktime = marktime;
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
    }
}
