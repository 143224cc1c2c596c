/*
 * Sends a user id with rtype and type values to the open endpoint, then stamps the reply with
 * those same values before posting it. The constructor serializes an OpenRequest and also keeps
 * rtype and type in fields, because the success handler runs later on the listener and needs them.
 * A null parse, a parse exception or a network error each post FailedEvent with code 37.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.OpenRequest;
import com.ixneza.protocol.response.OpenResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class OpenDao extends BaseDao {
    private String TAG = "OpenDao";
    private OpenResponse response;
    private String requestJson = null;
    String requestUrl = null;
    /**
     * Copies of the constructor arguments, read in onSuccess to stamp the response.
     */
    private int rtype;
    private int type;

    public OpenDao(Context context, String userid, int rtype, int type) {
        super(context);
        try {
            OpenRequest request = new OpenRequest(userid, rtype, type);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.rtype = rtype;
        this.type = type;
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.OPEN_REQUEST;
    }

    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    L.d(TAG, response);
                    OpenDao.this.response = gson.fromJson(response,
                            new TypeToken<OpenResponse>() {
                            }.getType());
                    if (OpenDao.this.response == null) {
                        postEvent(new FailedEvent(37));
                        return;
                    }
                    // Overwrites whatever the server body put in these fields with the request's
                    // own values. For example, a DAO built with rtype 2 and type 1 posts a
                    // response carrying 2 and 1, so a subscriber can tell which request it
                    // answers. These writes sit after the null check because a null response would
                    // throw here.
                    OpenDao.this.response.rType = rtype;
                    OpenDao.this.response.type = type;
                    postEvent(OpenDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(37));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(37));
            }
        }, postType);
    }
}
