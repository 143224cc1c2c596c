/*
 * Sends a user id and an item id to the SETSPACEMAIN path of the main HTTP service and posts the
 * reply as a SetSpacemainResponse event. The constructor serializes a SetSpacemainRequest and
 * builds the URL. mapperJson sends that stored body and posts a FailedEvent with code 83 if the
 * reply is empty, cannot be parsed or the request fails.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.SetSpacemainResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SetSpacemainDao extends BaseDao {
    private String TAG = "SetSpacemainDao";
    private SetSpacemainResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public SetSpacemainDao(Context context, String userid, String id) {
        super(context);
        try {
            // If toJson throws, the trace is printed and requestJson stays null for the later
            // send.
            requestJson = gson.toJson(new SetSpacemainRequest(userid, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETSPACEMAIN;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // Parsing comes before logging, so a reply that makes fromJson throw never
                    // reaches the log.
                    response = gson.fromJson(arg0, new TypeToken<SetSpacemainResponse>() {
                    }.getType());
                    L.d(TAG, arg0);
                    // An empty reply yields null from Gson and is reported as code 83, the same
                    // code as the other failures.
                    if (response == null) {
                        postEvent(new FailedEvent(83));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(83));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(83));
            }
        }, isUpdate);
    }

    /**
     * Because it extends BaseRequest, any fields inherited from that class are serialized by Gson
     * alongside userid and id.
     */
    public class SetSpacemainRequest extends BaseRequest {
        private String userid;
        private String id;

        public SetSpacemainRequest(String userid, String id) {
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
