/*
 * Sends one JSON request with a user id and room id to the leave-live-visits endpoint under
 * helperURL, then reports the result as an event. The constructor serializes the body and builds
 * the URL once, so mapperJson must be called after construction, and each call resends the same
 * body. The Netroid listener parses the reply into LeaveLiveVisitsResponse and posts either that
 * object or FailedEvent(138) through postEvent.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.LeaveLiveVisitsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 离开直播间
 */
public class LeaveLiveVisitsDao extends BaseDao {
    private String TAG = LeaveLiveVisitsDao.class.getSimpleName();

    /**
     * Holds the last parsed reply; each successful callback overwrites it before posting.
     */
    private LeaveLiveVisitsResponse response;

    /**
     * Stays null if Gson serialization throws in the constructor, and mapperJson then passes that
     * null body to Netroid.
     */
    private String requestJson = null;
    private String requestUrl = null;

    public LeaveLiveVisitsDao(Context context, String userid, String roomid) {
        super(context);
        try {
            requestJson = gson.toJson(new LeaveLiveVisitsRequest(userid,
                    roomid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.LEAVE_LIVE_VISITS;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(final boolean isUpdate) {
        // isUpdate goes to Netroid unchanged; this class does not read it.
        Netroid.sendJsonStringRequest(requestUrl,
                requestJson,
                new Listener<String>() {
                    @Override
                    public void onSuccess(String arg0) {
                        L.d(TAG, arg0);

                        try {
                            response = gson.fromJson(
                                    arg0,
                                    new TypeToken<LeaveLiveVisitsResponse>() {

                                    }.getType());

                            // Gson returns null for an empty reply body, so an empty reply gets
                            // the same failure code as a parse exception or a network error.
                            if (response == null) {
                                postEvent(new FailedEvent(138));
                                return;
                            }



                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(138));
                        }

                    }

                    @Override
                    public void onError(NetroidError arg0) {
                        // The Listener base handling runs first, then the same code 138 is posted,
                        // so subscribers cannot tell a network error from a bad reply.
                        super.onError(arg0);
                        postEvent(new FailedEvent(138));
                    }
                }, isUpdate);
    }

    /*************** requeset *********************/
    public class LeaveLiveVisitsRequest extends BaseRequest {
        /**
         * Under Gson's default naming, the field names userid and roomid become the keys of the
         * JSON body.
         */
        private String userid;
        private String roomid;

        public LeaveLiveVisitsRequest(String userid, String roomid) {
            this.userid = userid;
            this.roomid = roomid;
        }
    }

}
