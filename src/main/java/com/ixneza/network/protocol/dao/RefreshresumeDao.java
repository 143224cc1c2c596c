/*
 * Calls the helper service's "refreshresume" endpoint for one user id and reports the result as an
 * event. The constructor wraps the id in the inner Request, serializes it and builds the URL.
 * mapperJson sends that body and posts either the parsed RefreshresumeResponse or a FailedEvent
 * with code 46. An empty reply, a malformed reply and a network error all end in that one code, so
 * a listener cannot tell them apart from the event alone.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RefreshresumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class RefreshresumeDao extends BaseDao{
    private String TAG = "RefreshresumeDao";
    private RefreshresumeResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public RefreshresumeDao(Context context, String userid) {
        super(context);
        try {
            // A throw here is only printed; requestJson then stays null and is sent as it is.
            requestJson = gson.toJson(new Request(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "refreshresume";
        L.i("TAG", requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.i(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<RefreshresumeResponse>() {
                    }.getType());
                    // An empty reply parses to null and is reported as failure code 46 instead of
                    // being posted as a response.
                    if (response == null) {
                        postEvent(new FailedEvent(46));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(46));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(46));
            }
        }, isUpdate);
    }

    /**
     * Gson serializes this into the request body and reads the field directly rather than through
     * the accessors. Under default field naming the single key is "userid".
     */
    public class Request {
        private String userid;

        public Request(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

}
