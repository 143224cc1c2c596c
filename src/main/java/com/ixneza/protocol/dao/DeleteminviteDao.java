/*
 * Builds a JSON body from a user id and an item id, sends it to the deleteminvite endpoint under
 * WebServiceUrl.helperURL, and turns the reply into an event. The constructor serializes the
 * nested request class and fixes the URL once, and each mapperJson call sends that same body. On
 * success the parsed DeleteminviteResponse is posted. A null parse, a parse exception or a network
 * error instead posts FailedEvent with code 110, so listeners get one event per callback.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.DeleteminviteResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class DeleteminviteDao extends BaseDao {
    private String TAG = "DeleteminviteDao";
    /**
     * Holds the most recently parsed reply; each successful callback overwrites it.
     */
    private DeleteminviteResponse response;
    private String requestJson = null;
    private String requestUrl = null;

    public DeleteminviteDao(Context context, String userid, String id) {
        super(context);
        try {
            // If Gson throws here, the trace is printed and requestJson stays null, and mapperJson
            // still sends whatever value it holds.
            requestJson = gson.toJson(new DeleteminviteRequest(userid, id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = WebServiceUrl.helperURL
                + "deleteminvite";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is passed to Netroid unchanged; the listener runs later, when the request
        // completes.
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            response = gson.fromJson(result,
                                    new TypeToken<DeleteminviteResponse>() {
                                    }.getType());
                            L.d(TAG, result);
                            // Gson returns null instead of throwing for an empty body, so this
                            // check gives that case the same failure code as a parse error.
                            if (response == null) {
                                postEvent(new FailedEvent(110));
                                return;
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(110));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // The inherited handler runs first, then the failure event is posted.
                        super.onError(error);
                        postEvent(new FailedEvent(110));
                    }
                }, isUpdate);
    }

    /**
     * Gson writes these fields under their own names, so userid and id are the JSON keys the
     * endpoint receives, and renaming a field changes the body.
     */
    public class DeleteminviteRequest extends BaseRequest {
        /**
         * 用户Id
         */
        private String userid;
        /**
         * 信息Id
         */
        private String id;

        public DeleteminviteRequest(String userid, String id) {
            super();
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
