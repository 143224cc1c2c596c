/*
 * Sends a user id and an id to a helper endpoint whose path is written inline, and reports the
 * result through postEvent. The constructor serializes the nested DeleteminviteRequest and builds
 * the URL, and mapperJson sends the body. A parsed DeleteminviteResponse is posted on success. A
 * null parse, a parse exception or a transport error each posts FailedEvent(110).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.DeleteminviteResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeleteminviteDao extends BaseDao {
    private DeleteminviteResponse response;
    private String TAG = "DeleteminviteDao";
    private String requestJson = null;
    private String requestUrl = null;

    public DeleteminviteDao(Context context, String userid, String id) {
        super(context);
        try {
            DeleteminviteRequest request = new DeleteminviteRequest(userid, id);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            // Only the trace is printed here. requestJson then stays null and is sent as is.
            e.printStackTrace();
        }
        // The path is a string literal, not a WebServiceUrl constant, so moving this endpoint
        // means editing this line rather than the shared URL table.
        requestUrl = WebServiceUrl.helperURL + "deleteminvite";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(
                requestUrl,
                requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            DeleteminviteDao.this.response = gson.fromJson(
                                    response,
                                    new TypeToken<DeleteminviteResponse>() {
                                    }.getType());
                            // Logged after parsing, so a reply that makes fromJson throw is never
                            // logged.
                            L.d(TAG, response);
                            // Covers an empty reply, for which Gson returns null and does not
                            // throw.
                            if (DeleteminviteDao.this.response == null) {
                                postEvent(new FailedEvent(110));
                                return;
                            }
                            postEvent(DeleteminviteDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(110));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(110));

                    }
                }, isUpdate);
    }


    /**
     * Gson reads the two private fields by reflection to build the body. The getters and setters
     * are not used for that and are not called anywhere in this class.
     */
    public class DeleteminviteRequest extends BaseRequest {
        private String userid;
        private String id;


        public DeleteminviteRequest(String userid, String id) {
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
