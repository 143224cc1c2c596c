/*
 * Sends a user id and an id to the setvideoresume endpoint and publishes the result as an event.
 * The constructor serializes a SetvideoresumeRequest into requestJson and builds requestUrl from
 * helperURL plus a literal path, and mapperJson then posts it through Netroid. On success the body
 * is parsed into SetvideoresumeResponse and handed to postEvent; a null parse, a parse exception
 * or a network error posts a FailedEvent carrying 104.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.SetvideoresumeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SetvideoresumeDao extends BaseDao {

    private String TAG = "SetvideoresumeDao";
    private String requestJson = null;
    String requestUrl = null;
    private SetvideoresumeResponse response;

    public SetvideoresumeDao(Context context, String userid, String id) {
        super(context);
        try {
            SetvideoresumeRequest setvideoresumeRequest = new SetvideoresumeRequest(userid, id);
            // A thrown exception is only printed, so requestJson can stay null while requestUrl is
            // still set.
            requestJson = gson.toJson(setvideoresumeRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint is a literal appended to helperURL rather than a WebServiceUrl constant, so
        // changing the endpoint means editing this string.
        requestUrl = WebServiceUrl.helperURL + "setvideoresume";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate goes straight to Netroid and is not used here otherwise.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response1) {
                try {


                    response = gson.fromJson(response1,
                            new TypeToken<SetvideoresumeResponse>() {
                            }.getType());
                    L.d(TAG, response1);
                    // Gson returns null for a null or empty body; this check keeps a null from
                    // reaching postEvent.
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
                // Inherited handling runs first, then FailedEvent(104) is posted, matching the
                // parse-failure paths.
                super.onError(error);
                postEvent(new FailedEvent(104));
            }
        }, isUpdate);
    }


    /**
     * Package-private, unlike the public request classes in the other DAOs; Gson still writes
     * userid and id under their field names.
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
