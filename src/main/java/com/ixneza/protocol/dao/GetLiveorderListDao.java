/*
 * Loads a page of live orders for a user, by type, count and marktime, from liveURL plus the
 * GET_LIVEORDERLIST path. The constructor builds the JSON body and the URL once. mapperJson sends
 * the request through Netroid and converts the reply into one event: the parsed
 * GetLiveorderlistResponse or FailedEvent(152). A parse exception, a null parse result and a
 * network error all give the same code, so a receiver learns only that the call failed.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetLiveorderlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveorderListDao extends BaseDao{
    
    private String TAG = "GetLiveorderListDao";
    private String requestJson = null;
    private String requestUrl = null;
    private GetLiveorderlistResponse response;
    
    public GetLiveorderListDao(Context context,String userid,int type,int num,String marktime) {
        super(context);
        try {
            // If serialization throws, the trace is printed and requestJson keeps null.
            requestJson = gson.toJson(new GetLiveorderListRequest(userid, type, num, marktime));
        }catch(Exception e) {
            e.printStackTrace();
        }
         requestUrl = WebServiceUrl.liveURL + WebServiceUrl.GET_LIVEORDERLIST;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    // The anonymous TypeToken subclass captures the target type. For a non-generic
                    // class like this one, the result is the same as passing the class itself.
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveorderlistResponse>() {
                            }.getType()); 
                    if (response == null) {
                        postEvent(new FailedEvent(152));
                        return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(152));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The Listener's base handling runs first, and then the failure code is posted.
                super.onError(error); 
                postEvent(new FailedEvent(152));
            }
        }, isUpdate); 
        
    }
    
    /**
     * Gson writes userid, type, num and marktime by reflection. The instance is serialized right
     * after construction and then dropped, so the accessors below are not called in this class.
     */
    public class GetLiveorderListRequest{
        
        public GetLiveorderListRequest(String userid,int type,int num,String marktime){
            this.userid=userid;
            this.type=type;
            this.marktime=marktime;
            this.num=num;
        }
        private String userid;
        private int type;
        private int num;
        private String marktime;
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
        public String getUserid() {
            return userid;
        }
        public void setUserid(String userid) {
            this.userid = userid;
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
