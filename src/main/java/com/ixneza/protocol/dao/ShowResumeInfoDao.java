/*
 * Fetches a resume for a user id and an aid, publishes the parsed reply as an event and keeps a
 * copy in XtManager when the resume belongs to the signed-in user. The constructor serializes a
 * ShowResumeRequest into requestJson and builds requestUrl; mapperJson posts it through Netroid.
 * On success the aid is read back out of requestJson to decide whether to cache the response
 * before postEvent. A null parse, any exception in that handling, or a network error posts a
 * FailedEvent carrying 9.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import org.json.JSONObject;

public class ShowResumeInfoDao extends BaseDao {

    private String TAG = ShowResumeInfoDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private ShowResumeResponse response;

    private boolean isSelf = false;

    public ShowResumeInfoDao(Context context, String userid, String aid) {
        super(context);
        try {
            ShowResumeRequest showApplicantInfoRequest = new ShowResumeRequest(userid, aid);
            // If serialization throws, requestJson stays null, and the success handler later fails
            // when re-reading aid from it.
            requestJson = gson.toJson(showApplicantInfoRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint comes from the same SHOW_APPLICANT_INFO constant that ShowApplicantInfoDao
        // uses.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_APPLICANT_INFO;

        // userid must be non-null, since equals is called on it. The flag compares the two
        // constructor arguments, not XtManager's stored user id.
        if (userid.equals(aid)) {
            isSelf = true;
        }

        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is forwarded unchanged to Netroid.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
                    @Override
                    public void onSuccess(String response1) {
                        try {
                            L.d(TAG, response1);

                            response = gson.fromJson(response1,
                                    new TypeToken<ShowResumeResponse>() {
                                    }.getType());
                            // Gson returns null for a null or empty body; that case posts
                            // FailedEvent(9) and skips caching.
                            if (response == null) {
                                postEvent(new FailedEvent(9));
                                return;
                            }
                            // aid is recovered from the serialized request rather than kept in a
                            // field; if requestJson is null or lacks an aid key, the JSONObject
                            // calls throw and the catch posts FailedEvent(9) even though the reply
                            // parsed.
                            JSONObject jsonObject = new JSONObject(requestJson);
                            String aid = jsonObject.getString("aid");

                            // cache the resume when it belongs to the logged-in user
                            if (aid.equals(XtManager.getInstance().getUserid())) {
                                // Caching happens before postEvent, so subscribers that read
                                // XtManager in response to the event find the new resume.
                                XtManager.getInstance().setResume(response);
                            }

                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(9));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // The inherited handler runs first, then FailedEvent(9) is posted, with no
                        // caching.
                        super.onError(error);
                        postEvent(new FailedEvent(9));
                    }
                }, isUpdate
        );
    }


    /**
     * Gson writes userid and aid by field name; the success handler depends on the key being
     * exactly "aid", so renaming that field breaks caching.
     */
    public class ShowResumeRequest {
        private String userid;

        private String aid;

        public ShowResumeRequest(String userid, String aid) {
            this.userid = userid;
            this.aid = aid;
        }


        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }
    }
}
