/*
 * Submits an interview lookup built from an icode, phone number, qcode and user id to the helper
 * service. It records the upload address from the reply in XtManager and posts the parsed
 * GetInterviewJobResponse. GetInterviewJobRequst is the body type; the constructor serializes it
 * once, and mapperJson logs it and sends it through Netroid. Each failure, including any exception
 * thrown while handling the reply, ends as FailedEvent code 106.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetInterviewJobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetInterviewJobDao extends BaseDao {
    /**
     * Inner request body whose four string fields gson serializes; the getters and setters are not
     * used in this class. The constructor takes its arguments in the order icode, phonenum, qcode,
     * userid.
     */
    public class GetInterviewJobRequst extends BaseRequest {
        private String icode;
        private String phonenum;
        private String qcode;
        private String userid;

        public GetInterviewJobRequst(String icode, String phonenum, String qcode,
                                     String userid) {
            this.icode = icode;
            this.phonenum = phonenum;
            this.qcode = qcode;
            this.userid = userid;
        }

        public String getIcode() {
            return icode;
        }

        public void setIcode(String icode) {
            this.icode = icode;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getQcode() {
            return qcode;
        }

        public void setQcode(String qcode) {
            this.qcode = qcode;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    private String TAG = "GetInterviewJobDao";
    private String requestJson = null;
    private GetInterviewJobResponse response;
    private String requestUrl = null;

    /**
     * phoneNum is passed second, matching the request constructor's order. Swapping two string
     * arguments would still compile and would send the values under the wrong keys.
     */
    public GetInterviewJobDao(Context mcontext, String icode,
                              String phoneNum, String qcode, String userid) {
        super(mcontext);
        try {
            GetInterviewJobRequst request = new GetInterviewJobRequst(icode,
                    phoneNum, qcode, userid);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path literal is appended directly to helperURL rather than taken from a
        // WebServiceUrl constant.
        requestUrl = WebServiceUrl.helperURL + "getinterviewjob";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // Logs the outgoing body, including the phone number, before it is sent.
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String json) {
                        // Any exception raised in this block, whether from parsing or from the
                        // XtManager update, is caught below and posted as code 106.
                        try {
                            L.d(TAG, json);
                            response = gson
                                    .fromJson(
                                            json,
                                            new TypeToken<GetInterviewJobResponse>() {
                                            }.getType());

                            // The upload address is stored in the XtManager singleton before the
                            // event is posted, so subscribers can read it as soon as they receive
                            // the response.
                            XtManager.getInstance().setFtpip(response.getUploadip());
                            if (null == response) {
                                postEvent(new FailedEvent(106));
                                return;
                            }
                            postEvent(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(106));
                        }
                    }

                    // Network errors share code 106 and leave the stored upload address as it was.
                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(106));
                    }

                }, isUpdate);
    }
}
