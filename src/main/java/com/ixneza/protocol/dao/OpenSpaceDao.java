/*
 * Sends a user id and an int open value to the open-my-space endpoint. The constructor serializes
 * an inner OpenSpaceRequest, fixes the URL and logs it. mapperJson then posts the body through
 * Netroid. The reply is parsed into OpenSpaceResponse and posted as an event. FailedEvent with
 * code 80 is posted instead when parsing yields null, parsing throws, or the network call fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.OpenSpaceResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class OpenSpaceDao extends BaseDao {
    private String TAG = "OpenSpacialDao";
    private OpenSpaceResponse response;
    /**
     * Null when the constructor's serialization throws; otherwise reused by every send.
     */
    private String requestJson = null;
    String requestUrl = null;

    public OpenSpaceDao(Context context, String userid, int open) {
        super(context);
        try {
            OpenSpaceRequest request = new OpenSpaceRequest(userid, open);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.ISOPENMYSPACE;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parsing runs before logging, so a body that makes gson throw goes to the
                    // catch without being logged.
                    OpenSpaceDao.this.response = gson.fromJson(response,
                            new TypeToken<OpenSpaceResponse>() {
                            }.getType());
                    L.d(TAG, response);
                    // A null parse and a thrown exception both map to code 80.
                    if (OpenSpaceDao.this.response == null) {
                        postEvent(new FailedEvent(80));
                        return;
                    }
                    postEvent(OpenSpaceDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(80));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // Base listener handling runs first, then the same code 80 as a parse failure.
                super.onError(error);
                postEvent(new FailedEvent(80));
            }
        }, postType);

    }

    /**
     * Carries only the two values gson writes as the request body; its accessors are plain get/set
     * pairs.
     */
    public class OpenSpaceRequest extends BaseRequest {
        private String userid;
        private int open;

        /**
         * open is stored as given; nothing here restricts its range.
         */
        public OpenSpaceRequest(String userid,int open){
            this.userid = userid;
            this.open = open;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
}
