/*
 * Sends a report about one item, with free-text content, from a user to the helper service's
 * "reportshow" endpoint. The constructor builds a ReportShow from its three arguments, serializes
 * it and fixes the URL. mapperJson sends that body and posts either the parsed ReportShowResponse
 * or a FailedEvent with code 133. An empty reply, bad JSON and a network error all post that same
 * code.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.ReportShowResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ReportShowDao extends BaseDao {
    private String TAG = "ReportShowDao";
    private ReportShowResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public ReportShowDao(Context context, String userId, String id, String content) {
        super(context);
        try {
            // If toJson throws, the exception is printed and requestJson stays null for the later
            // send.
            requestJson = gson.toJson(new ReportShow(userId, id, content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "reportshow";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String arg0) {
                try {
                    // The raw reply is logged before parsing, so a malformed body still shows in
                    // the log before failure code 133 is posted.
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0,
                            new TypeToken<ReportShowResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(133));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(133));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(133));
            }
        }, isUpdate);
    }

    /**
     * This is the request body model. Gson serializes its fields, so under default naming the keys
     * are "userid", "id" and "content".
     */
    public class ReportShow {
        private String userid;
        private String id;
        private String content;

        /**
         * The camel-case userId parameter is stored in the lowercase userid field, and the field
         * name is what sets the JSON key.
         */
        public ReportShow(String userId, String id, String content) {
            this.userid = userId;
            this.id = id;
            this.content = content;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
