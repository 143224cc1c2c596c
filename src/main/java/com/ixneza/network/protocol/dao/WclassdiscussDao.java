/*
 * Posts a user id and an id, held in the nested WclassdiscussRequest and serialized by Gson, to
 * HttpUrl + GET_WCLASS_DISCUSS through Netroid. Results come back only through postEvent. A usable
 * reply yields a WclassdiscussResponse, while a null parse, parsing exception or request error
 * yields FailedEvent(63).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.WclassdiscussResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class WclassdiscussDao extends BaseDao {


    private final String TAG = "WclassdiscussDao";
    private String requestJson = null;
    private String requestUrl = null;

    private WclassdiscussResponse response;

    public WclassdiscussDao(Context context, String userid, String id) {
        super(context);
        try {
            requestJson = gson.toJson(new WclassdiscussRequest(userid, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_WCLASS_DISCUSS;
    }

    /**
     * Unlike the sibling classes this takes a boxed Boolean, which is forwarded as is to Netroid.
     */
    public void mapperJson(Boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    // Malformed JSON throws into the catch below, so it ends in the same code 63
                    // as a null result.
                    response = gson.fromJson(arg0, new TypeToken<WclassdiscussResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(63));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(63));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The base handler runs first, then the failure event.
                super.onError(error);
                postEvent(new FailedEvent(63));

            }
        }, isUpdate);
    }

    /**
     * Gson emits the two fields as userid and id; the accessors are not used for that.
     */
    public class WclassdiscussRequest {
        private String userid;
        private String id;

        public WclassdiscussRequest(String userid, String id) {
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
