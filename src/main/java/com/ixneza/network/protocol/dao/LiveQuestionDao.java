/*
 * Posts a user's question, with an id and text content, to the "livequestion" path under
 * helperURL, and reports the outcome as an event. The constructor turns the three values into a
 * JSON body and fixes the URL. mapperJson sends that prepared body through Netroid. Its listener
 * turns the reply into LiveQuestionResponse and posts it, or posts FailedEvent(118) on an empty
 * reply, a parse exception or a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.LiveQuestionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class LiveQuestionDao extends BaseDao {
    private String TAG = LiveQuestionDao.class.getSimpleName();

    private LiveQuestionResponse response;

    private String requestJson = null;
    /**
     * Package-private, unlike requestJson, so other classes in the dao package can read or replace
     * the URL before mapperJson is called.
     */
    String requestUrl = null;

    public LiveQuestionDao(Context context, String userid, String id,
            String content) {
        super(context);
        try {
            requestJson = gson.toJson(new LiveQuestionRequest(userid, id,
                    content));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is a literal here rather than a WebServiceUrl constant, so changing the
        // endpoint means editing this line.
        requestUrl = WebServiceUrl.helperURL + "livequestion";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(final boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl,
                requestJson,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            // The raw reply is logged before parsing, so even a reply that makes
                            // Gson throw appears in the debug log.
                            L.d(TAG, arg0);
                            response = gson.fromJson(
                                    arg0,
                                    new TypeToken<LiveQuestionResponse>() {

                                    }.getType());

                            // A null result, which Gson returns for an empty body, ends the
                            // callback after posting failure code 118.
                            if (response == null) {
                                postEvent(new FailedEvent(118));
                                return;
                            }

                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(118));
                        }

                    }

                    @Override
                    public void onError(NetroidError arg0) {
                        super.onError(arg0);
                        // Uses the same code 118 as the parse-failure paths, so one handler covers
                        // every failure of this request.
                        postEvent(new FailedEvent(118));
                    }
                }, isUpdate);
    }

    /*************** requeset *********************/
    public class LiveQuestionRequest {
        /**
         * This class extends nothing, so the JSON body holds only userid, id and content.
         */
        private String userid;
        private String id;
        private String content;

        public LiveQuestionRequest(String userid, String id, String content) {
            this.userid = userid;
            this.id = id;
            this.content = content;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * The setters cannot change what is sent, because the constructor has already built
         * requestJson from this object.
         */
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
