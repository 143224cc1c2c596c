/*
 * Posts a phone number, name, job content and password to the server and publishes the parsed
 * reply as an event. The constructor serializes a SetPublicInterviewerInfoRequest into requestJson
 * and builds requestUrl, so mapperJson must follow to send it through Netroid. On success the body
 * becomes a SetPublicInterviewerInfoResponse passed to postEvent; a null parse, any exception
 * while parsing or a network error instead posts a FailedEvent carrying 115.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SetPublicInterviewerInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class SetPublicInterviewerInfoDao extends BaseDao {

    private String TAG = SetPublicInterviewerInfoDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;
    private SetPublicInterviewerInfoResponse response;

    public SetPublicInterviewerInfoDao(Context context, String phonenum, String name, String jobcontent, String password) {
        super(context);
        try {
            SetPublicInterviewerInfoRequest setpublicinterviewerinfoRequest = new SetPublicInterviewerInfoRequest(phonenum, name, jobcontent, password);
            // A failure here is only printed, leaving requestJson null while the constructor still
            // goes on to set requestUrl.
            requestJson = gson.toJson(setpublicinterviewerinfoRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the DAOs that join HttpUrl with a WebServiceUrl constant, this one appends a
        // literal path to helperURL, so changing the endpoint means editing this string.
        requestUrl = WebServiceUrl.helperURL + "setpublicinterviewerinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is forwarded unchanged to Netroid and is not used anywhere else here.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response1) {
                try {


                    response = gson.fromJson(response1,
                            new TypeToken<SetPublicInterviewerInfoResponse>() {
                            }.getType());
                    L.d(TAG, response1);
                    // Gson yields null for a null or empty body; treating that as failure keeps
                    // postEvent from ever receiving a null response.
                    if (response == null) {
                        postEvent(new FailedEvent(115));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(115));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // After the inherited error handling, the same code 115 used for parse failures is
                // posted, so all three failure paths look identical to subscribers.
                super.onError(error);
                postEvent(new FailedEvent(115));
            }
        }, isUpdate);
    }


    /**
     * Does not extend BaseRequest, so the JSON holds only the four fields declared here, each
     * written under its field name, password included.
     */
    public class SetPublicInterviewerInfoRequest {
        private String phonenum;
        private String name;
        private String jobcontent;
        private String password;

        public SetPublicInterviewerInfoRequest(String phonenum, String name, String jobcontent, String password) {
            this.phonenum = phonenum;
            this.name = name;
            this.jobcontent = jobcontent;
            this.password = password;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJobcontent() {
            return jobcontent;
        }

        public void setJobcontent(String jobcontent) {
            this.jobcontent = jobcontent;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
