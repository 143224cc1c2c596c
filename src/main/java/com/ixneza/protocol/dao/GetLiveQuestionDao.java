/*
 * Asks the helper service's getlivequestion endpoint for live questions by user id, item id, type,
 * count and marktime. The constructor serializes a GetLiveQuestionDaoRequest and builds the URL
 * once, so every mapperJson call sends that same body through Netroid. Each reply produces one
 * event: either the parsed GetLiveQuestionResponse or FailedEvent(120). The response field holds
 * the last parsed reply and is overwritten on each success.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetLiveQuestionResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveQuestionDao extends BaseDao{
    
    private String TAG = GetLiveQuestionDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;
    private GetLiveQuestionResponse response;
    
    public GetLiveQuestionDao(Context context,String userid,String id,int type,int num,String marktime) {
        super(context);
        try {
            // If toJson throws, the error is only printed and requestJson stays null.
            requestJson = gson.toJson(new GetLiveQuestionDaoRequest(userid, id, type, num, marktime));
        }catch(Exception e) {
            e.printStackTrace();
        }
         // The endpoint path is a literal appended to helperURL rather than a WebServiceUrl
         // constant.
         requestUrl = WebServiceUrl.helperURL+"getlivequestion";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is passed to Netroid unchanged, and this class does nothing else with it.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveQuestionResponse>() {
                            }.getType()); 
                    // A null result, for example from an empty body, gets the same code 120 as a
                    // parse exception or a network error. Listeners therefore cannot tell these
                    // cases apart.
                    if (response == null) {
                        postEvent(new FailedEvent(120));
                        return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(120));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error); 
                postEvent(new FailedEvent(120));
            }
        }, isUpdate); 
        
    }
    
    /**
     * Gson writes the five private fields by reflection. The instance is created inline in the
     * constructor and is not kept after serialization, so the getters and setters below cannot
     * change what is sent.
     */
    public class GetLiveQuestionDaoRequest{
        
        public GetLiveQuestionDaoRequest(String userid,String id,int type,int num,String marktime){
            this.userid=userid;
            this.id=id;
            this.marktime=marktime;
            this.type=type;
            this.num=num;
        }
        
        private String userid;
        private String id;
        private int type;
        private int num;
        private String marktime;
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
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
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
