/*
 * Loads the jobs offered at one job fair, with a keyword, and posts the outcome as an event. The
 * constructor builds its own nested GetJobfairJobsRequest from userid, id, num, marktime and
 * keyword, serializes it with gson and joins HttpUrl with GETJOBFAIRJOBS. mapperJson logs the
 * body, sends it through Netroid and parses the reply into a GetJobfairJobsResponse. A null parse,
 * an exception while parsing or a network error each post FailedEvent(90) instead of the response.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetJobfairJobsResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobfairJobsDao extends BaseDao {
    private String TAG = "GetJobfairJobsDao";
    private String requestJson = null;
    private GetJobfairJobsResponse response;
    String requestUrl = null;

    public GetJobfairJobsDao(Context context, String userid, String id,
            int num, String marktime, String keyword) {
        super(context);
        try {
            // The nested class is an inner class of this DAO, so it is created from this instance,
            // and gson writes its fields under their own names.
            requestJson = gson.toJson(new GetJobfairJobsRequest(userid, id, num, marktime, keyword));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETJOBFAIRJOBS;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // Logs the outgoing body on every send, in addition to the URL the constructor logged
        // once.
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetJobfairJobsResponse>() {
                    }.getType());
                    // An empty reply parses to null and is treated as failure 90, the same as a
                    // malformed one.
                    if (response == null) {
                        postEvent(new FailedEvent(90));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(90));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(90));
            }

        }, isUpdate);
    }

    /**
     * Request body specific to this endpoint. gson reads its fields through reflection, so the
     * getters and setters are not used for serialization.
     */
    public class GetJobfairJobsRequest extends BaseRequest {

        private String userid;// 用户id
        private String id;// 活动id
        private int num;// 显示条数 根据MarkTime取值
        private String marktime;// marktime 取值
        private String keyword;// 关键字

        /**
         * Leaves the strings null and num at 0 for code that fills the fields through the setters.
         */
        public GetJobfairJobsRequest() {
        }

        public GetJobfairJobsRequest(String userid, String id, int num, String marktime,
                String keyword) {
            this.userid = userid;
            this.id = id;
            this.num = num;
            this.marktime = marktime;
            this.keyword = keyword;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
