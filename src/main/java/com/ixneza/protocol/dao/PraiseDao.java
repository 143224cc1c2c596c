/*
 * Sends a user id and an item id to the praise endpoint. The reply is stamped with that item id
 * before it is posted. The constructor serializes a PraiseRequest and keeps the id in a field for
 * the later callback. mapperJson sends the body through Netroid. The listener posts PraiseResponse
 * on success, or FailedEvent with code 21 for a null parse, a parse exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.PraiseRequest;
import com.ixneza.network.protocol.response.PraiseResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class PraiseDao extends BaseDao {
    private String TAG = "PraiseDao";
    private PraiseResponse response;
    private String requestJson = null;
    String requestUrl = null;
    /**
     * Kept so onSuccess can attach it to the reply after the constructor has returned.
     */
    private String id;

    public PraiseDao(Context context, String userid, String id) {
        super(context);
        try {
            PraiseRequest request = new PraiseRequest(userid, id);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.id = id;
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.PRAISE;
        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    L.d(TAG, response);
                    PraiseDao.this.response = gson.fromJson(response,
                            new TypeToken<PraiseResponse>() {
                            }.getType());
                    // The null check must come before setId, which would otherwise throw on a null
                    // reply.
                    if (PraiseDao.this.response == null) {
                        postEvent(new FailedEvent(21));
                        return;
                    }
                    // Tags the reply with the id this DAO was built with. For example, a DAO for
                    // id "42" posts a response whose id is "42", so a subscriber can match it to
                    // the praised item.
                    PraiseDao.this.response.setId(id);
                    postEvent(PraiseDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(21));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(21));
            }
        }, postType);
    }
}
