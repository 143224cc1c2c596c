/*
 * Requests a page of a live room's audience from helperURL plus GET_LIVEROOM_AUDIENCE, using a
 * user id, a room id, a count and a marktime. The constructor serializes the request and fixes the
 * URL. mapperJson sends it through Netroid and posts either the parsed
 * GetLiveroomAudienceResponse, or FailedEvent(139) for an empty or unparseable body or a network
 * error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetLiveroomAudienceResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveroomAudienceDao extends BaseDao{
    
    private String TAG = GetLiveroomAudienceDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;
    private GetLiveroomAudienceResponse response;
    
    
    
    public GetLiveroomAudienceDao(Context context,String userid,String roomid,int num,String marktime) {
        super(context);
        try {
            // On an exception only the trace is printed, so requestJson can stay null.
            requestJson = gson.toJson(new GetLiveroomAudienceRequest(userid, roomid, num, marktime));
        }catch(Exception e) {
            e.printStackTrace();
        }
         requestUrl = WebServiceUrl.helperURL+WebServiceUrl.GET_LIVEROOM_AUDIENCE;
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveroomAudienceResponse>() {
                            }.getType()); 
                    // Gson returns null for an empty body, and that case is reported the same way
                    // as a parse error.
                    if (response == null) {
                        postEvent(new FailedEvent(139));
                        return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(139));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error); 
                postEvent(new FailedEvent(139));
            }
        }, isUpdate); 
        
    }
    
    /**
     * Holds only private fields and has no accessors. Gson reads these fields, and any fields
     * inherited from BaseRequest, by reflection, so their names set the shape of the request JSON.
     */
    public class GetLiveroomAudienceRequest extends BaseRequest{
        
        public GetLiveroomAudienceRequest(String userid,String roomid,int num,String marktime){
            this.userid=userid;
            this.roomid=roomid;
            this.num=num;
            this.marktime=marktime;
        }
        private String userid;
        private String roomid;
        private int num;
        private String marktime;
    }

}
