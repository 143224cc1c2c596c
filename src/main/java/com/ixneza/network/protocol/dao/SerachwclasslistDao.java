/*
 * Sends a keyword search, tied to a user and carrying a count and a time mark, to the
 * SEARCHWCLASSLIST path of the main HTTP service. The constructor serializes a
 * SerachwclasslistRequest and joins WebServiceUrl.HttpUrl with that path. mapperJson posts the
 * reply parsed as GetWClassListResponse, or a FailedEvent with code 73 on an empty reply, a parse
 * error or a network error. It matches SerachfamouslistDao except for the path, the response type
 * and the code.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetWClassListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SerachwclasslistDao extends BaseDao {
    private String TAG = "SerachwclasslistDao";
    private GetWClassListResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public SerachwclasslistDao(Context context, String userid, String keyword, int num, String timemark) {
        super(context);
        try {
            // The constructor's timemark value is stored as the request's marktime, so the server
            // sees the key marktime.
            requestJson = gson.toJson(new SerachwclasslistRequest(userid, keyword, num, timemark));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCHWCLASSLIST;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // Because parsing comes before logging, a reply that makes fromJson throw is
                    // not logged; only the stack trace appears.
                    response = gson.fromJson(arg0, new TypeToken<GetWClassListResponse>() {
                    }.getType());
                    L.d(TAG, arg0);
                    // An empty reply deserializes to null and is reported as code 73 rather than
                    // posted as a response.
                    if (response == null) {
                        postEvent(new FailedEvent(73));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(73));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(73));
            }
        }, isUpdate);
    }

    /**
     * This is the body model for Gson. The JSON keys are the field names userid, keyword, num and
     * marktime, with num as a number; for example, num 10 gives "num":10.
     */
    public class SerachwclasslistRequest {
        private String userid;
        private String keyword;
        private int num;
        private String marktime;

        public SerachwclasslistRequest(String userid, String keyword, int num, String marktime) {
            this.userid = userid;
            this.keyword = keyword;
            this.num = num;
            this.marktime = marktime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMarktime() {
            return marktime;
        }

        public void setMarktime(String marktime) {
            this.marktime = marktime;
        }
    }

}
