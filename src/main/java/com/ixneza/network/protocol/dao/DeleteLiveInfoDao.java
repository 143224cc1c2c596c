/*
 * Sends a delete request for live info, identified by userid and mid, and reports the outcome as
 * an event. The constructor serializes the nested request type and builds the URL from helperURL.
 * mapperJson posts the body through Netroid, parses the reply into DeleteLiveInfoResponse and
 * passes it to postEvent. A null parse, a thrown exception or a network error each post
 * FailedEvent(141).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.DeleteLiveInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeleteLiveInfoDao extends BaseDao {

    private String TAG = DeleteLiveInfoDao.class.getSimpleName();

    private String requestJson = null;

    private DeleteLiveInfoResponse response;

    String requestUrl = null;


    public DeleteLiveInfoDao(Context context, String userid, String mid) {
        super(context);
        try {
            // If serialization throws, the stack trace is printed and requestJson stays null, and
            // the URL is still built.
            requestJson = gson.toJson(new DeleteLiveInfoRequest(userid, mid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.DELETE_LIVE_INFO;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try {
                    response = gson.fromJson(json, new TypeToken<DeleteLiveInfoResponse>() {
                    }.getType());
                    // Logging happens after parsing, so a reply that makes Gson throw does not
                    // reach the log.
                    L.d(TAG, json);
                    // Gson returns null for an empty body, so such a reply becomes failure 141.
                    if (response == null) {
                        postEvent(new FailedEvent(141));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(141));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(141));
            }

        }, isUpdate);
    }

    /**
     * Request body with userid and mid. Gson uses these field names as JSON keys, so renaming
     * either one changes the wire format.
     */
    public class DeleteLiveInfoRequest {

        String userid;
        String mid;

        public DeleteLiveInfoRequest(String userid, String mid) {
            this.userid = userid;
            this.mid = mid;
        }
    }
}
