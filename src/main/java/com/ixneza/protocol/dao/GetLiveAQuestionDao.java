/*
 * Fetches the questions asked during a live session and reports them as an event. The constructor
 * wraps userid and the live id in the nested GetLiveAQuestionDaoRequest, serializes it with gson
 * and targets getliveaquestion under helperURL. mapperJson sends the body through Netroid and
 * posts either the parsed GetLiveAQuestionResponse or FailedEvent(121). Nothing is logged along
 * the way.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveAQuestionDao extends BaseDao {
    private String TAG = GetLiveAQuestionDao.class.getSimpleName();
    private String requestJson = null;
    private GetLiveAQuestionResponse response;
    private String requestUrl = null;

    // 获取直播提问
    public GetLiveAQuestionDao(Context context, final String userid, final String id) {
        super(context);
        try {
            // If gson throws, only the stack trace is printed and requestJson stays null.
            requestJson = gson.toJson((new GetLiveAQuestionDaoRequest(userid, id)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getliveaquestion";
    }

    public void mapperJson(final boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    response = gson.fromJson(arg0, new TypeToken<GetLiveAQuestionResponse>() {
                    }.getType());
                    // An empty reply parses to null and is reported as failure 121.
                    if (response == null) {
                        postEvent(new FailedEvent(121));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(121));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(121));
            }

        }, isUpdate);
    }

    /**
     * Request body built only by this DAO. It extends no base class, so gson writes just the
     * userid and id fields under those names.
     */
    public class GetLiveAQuestionDaoRequest  {
        private String userid;// 用户标识
        private String id;// 直播id
        public GetLiveAQuestionDaoRequest(String useid,String liveid) {
           this. userid=useid;
           this. id=liveid;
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
    }
}
