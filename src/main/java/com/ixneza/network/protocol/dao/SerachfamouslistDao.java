/*
 * Sends a keyword search, tied to a user and carrying a count and a time mark, to the
 * SEARCHFAMOUSLIST path of the main HTTP service. The constructor serializes a
 * SerachfamouslistRequest and builds the URL. mapperJson posts the reply parsed as
 * GetFamousListResponse, or a FailedEvent with code 72 when the reply is empty, malformed or the
 * network call fails. It matches SerachwclasslistDao except for the path, the response type and
 * the failure code.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetFamousListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class SerachfamouslistDao extends BaseDao {
    private String TAG = "SerachfamouslistDao";
    private GetFamousListResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public SerachfamouslistDao(Context context, String userid, String keyword, int num, String timemark) {
        super(context);
        try {
            // The timemark argument fills the request's marktime field, so the JSON key is
            // marktime, not timemark.
            requestJson = gson.toJson(new SerachfamouslistRequest(userid, keyword, num, timemark));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SEARCHFAMOUSLIST;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // Parsing runs before logging here, so when fromJson throws, the raw reply is
                    // never logged and only the stack trace is printed.
                    response = gson.fromJson(arg0, new TypeToken<GetFamousListResponse>() {
                    }.getType());
                    L.d(TAG, arg0);
                    // A null result means an empty reply. It is reported with code 72, like every
                    // other failure in this class.
                    if (response == null) {
                        postEvent(new FailedEvent(72));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(72));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(72));
            }
        }, isUpdate);
    }

    /**
     * This is the body model for Gson. Keys follow the field names userid, keyword, num and
     * marktime, and num is written as a JSON number.
     */
    public class SerachfamouslistRequest {
        private String userid;
        private String keyword;
        private int num;
        private String marktime;

        public SerachfamouslistRequest(String userid, String keyword, int num, String marktime) {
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
