/*
 * Fetches interview details for a user id and an mid from WebServiceUrl.HttpUrl +
 * GET_INTERVIEWINFO. The constructor serializes a nested GetinterviewInfoRequest, which extends
 * BaseRequest, into requestJson. mapperJson sends it through Netroid, and the listener parses the
 * reply into GetinterviewInfoResponse and posts it. Any null parse, parse exception or network
 * error posts FailedEvent(86) instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetinterviewInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取面试详情
 */
public class GetinterviewInfoDao extends BaseDao {
    private String TAG = "GetinterviewInfoDao";
    private String requestJson = null;
    String requestUrl = null;
    private GetinterviewInfoResponse response;

    public GetinterviewInfoDao(Context context, String userid, String mid) {
        super(context);
        try {
            // Gson writes the request's own fields plus any it inherits from BaseRequest. If this
            // throws, the error is printed and requestJson stays null.
            requestJson = gson.toJson(new GetinterviewInfoRequest(userid, mid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the helperURL-based daos, this endpoint is the HttpUrl base joined with a
        // WebServiceUrl constant.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_INTERVIEWINFO;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    // Parsing runs before logging, so a reply that makes Gson throw goes straight
                    // to the catch and is not logged.
                    response = gson.fromJson(responseString,
                            new TypeToken<GetinterviewInfoResponse>() {
                            }.getType());
                    L.d(TAG, responseString);
                    // An empty body gives a null from Gson, and that is reported as failure 86 so
                    // subscribers never get a null response.
                    if (response == null) {
                        postEvent(new FailedEvent(86));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(86));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // After the Listener superclass handles the error, the same code 86 is posted, so
                // transport errors and bad replies look alike to subscribers.
                super.onError(error);
                postEvent(new FailedEvent(86));
            }
        }, isUpdate);
    }

    /**
     * A non-static inner class, so instances hold a synthetic reference to the dao, which Gson
     * does not serialize. The constructor's super() call runs BaseRequest's no-argument
     * constructor before userid and mid are set.
     */
    public class GetinterviewInfoRequest extends BaseRequest {
        private String userid;
        private String mid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public GetinterviewInfoRequest(String userid, String mid) {
            super();
            this.userid = userid;
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }
}
