/*
 * Sends a user id and an id to the server and publishes the reply as an event. The constructor
 * serializes a SetSpacemainRequest into requestJson and joins HttpUrl with the SETSPACEMAIN
 * constant into requestUrl, after which mapperJson must be called to post it through Netroid. A
 * parsed SetSpacemainResponse goes to postEvent; a null parse, an exception while parsing, or a
 * network error posts a FailedEvent carrying 83.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.SetSpacemainResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SetSpacemainDao extends BaseDao {

    private String TAG = "SetSpacemainDao";
    private String requestJson = null;
    String requestUrl = null;
    private SetSpacemainResponse response;

    public SetSpacemainDao(Context context, String userid, String id) {
        super(context);
        try {
            SetSpacemainRequest SetSpacemainRequest = new SetSpacemainRequest(userid, id);
            // On any exception the error is only printed and requestJson remains null, yet
            // requestUrl is still assigned below.
            requestJson = gson.toJson(SetSpacemainRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SETSPACEMAIN;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is forwarded unchanged to Netroid; this class never reads it.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response1) {
                try {
                    response = gson.fromJson(response1,
                            new TypeToken<SetSpacemainResponse>() {
                            }.getType());
                    L.d(TAG, response1);
                    // Gson returns null for a null or empty body, so that case is folded into the
                    // same failure event as a parse exception.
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
            public void onError(NetroidError error) {
                // The inherited handler runs before posting FailedEvent(83), the same code as the
                // parse-failure paths.
                super.onError(error);
                postEvent(new FailedEvent(83));
            }
        }, isUpdate);
    }

    /**
     * Gson serializes userid and id by field name, so the server sees exactly those keys plus
     * whatever BaseRequest contributes.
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
