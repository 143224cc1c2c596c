/*
 * Reports an int result for one item, identified by mid, on behalf of a user, to the helper
 * service's "resultinterview" endpoint. The constructor packs the three values into a
 * ResultInterviewRequest, serializes it and builds the URL. mapperJson sends that body and posts
 * either the parsed ResultInterviewResponse or a FailedEvent with code 116. Unlike its neighbours,
 * this class logs nothing at construction time and takes its log tag from the class name.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.ResultInterviewResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ResultInterviewDao extends BaseDao {

    /**
     * This gives "ResultInterviewDao", so renaming the class also changes the log tag.
     */
    private String TAG = ResultInterviewDao.class.getSimpleName();
    private ResultInterviewResponse response;
    private String requestJson = null;
    String requestUrl = null;

    public ResultInterviewDao(Context context, String userid, String mid, int result) {
        super(context);
        try {
            // A throw is only printed; requestJson then remains null and is what mapperJson sends.
            requestJson = gson.toJson(new ResultInterviewRequest(userid, mid, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "resultinterview";
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0,
                            new TypeToken<ResultInterviewResponse>() {
                            }.getType());
                    // Null here means the reply was empty. It gets the same code, 116, as a parse
                    // error or a network failure.
                    if (response == null) {
                        postEvent(new FailedEvent(116));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(116));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(116));
            }
        }, isUpdate);
    }

    /**
     * Gson serializes this object, so result goes out as a JSON number and userid and mid as
     * strings. For example, result 2 gives "result":2.
     */
    public class ResultInterviewRequest {

        private String userid;
        private String mid;
        private int result;

        public ResultInterviewRequest(String userid, String mid, int result) {
            this.userid = userid;
            this.mid = mid;
            this.result = result;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

    }
}
