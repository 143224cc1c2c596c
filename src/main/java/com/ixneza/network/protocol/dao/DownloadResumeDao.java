/*
 * Sends a user id and an aid as JSON to the endpoint under javaBaseURL and reports the result
 * through postEvent. The constructor serializes the nested DownloadResumeRequest and builds the
 * URL, and mapperJson logs the body and sends it. A parsed DownloadResumeResponse is posted. A
 * null parse, a parse exception or a transport error each posts FailedEvent(180).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.DownloadResumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DownloadResumeDao extends BaseDao {
    private DownloadResumeResponse response;
    private String TAG = DownloadResumeDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;

    public DownloadResumeDao(Context context, String userid, String aid) {
        super(context);
        try {
            DownloadResumeRequest request = new DownloadResumeRequest(userid, aid);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            // On failure only the trace is printed, and requestJson stays null, which is also what
            // gets logged and sent later.
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.javaBaseURL + WebServiceUrl.DOWNLOAD_RESUME;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // The body is logged on every send, not just once at construction.
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(
                requestUrl,
                requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The raw reply is logged before parsing, so failed parses still leave
                            // a trace.
                            L.d(TAG, response);
                            DownloadResumeDao.this.response = gson.fromJson(response, new TypeToken<DownloadResumeResponse>() {
                            }.getType());
                            // Gson yields null for an empty reply, which is treated the same as a
                            // parse error.
                            if (DownloadResumeDao.this.response == null) {
                                postEvent(new FailedEvent(180));
                                return;
                            }
                            postEvent(DownloadResumeDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(180));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(180));
                    }
                }, isUpdate);
    }

    /**
     * Its two private fields, plus any that BaseRequest declares, are what Gson writes into the
     * body.
     */
    public class DownloadResumeRequest extends BaseRequest {
        private String userid;
        private String aid;

        public DownloadResumeRequest(String userid, String aid) {
            this.userid = userid;
            this.aid = aid;
        }
    }
}
