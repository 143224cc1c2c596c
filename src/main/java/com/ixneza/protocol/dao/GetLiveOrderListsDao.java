/*
 * Builds a JSON request for a page of live orders from a user id, an item id, a marktime and a
 * count, and sends it to liveURL plus the GET_LIVE_ORDER_LISTS path with Netroid. The constructor
 * serializes the request and fixes the URL. mapperJson then sends it and turns the reply into one
 * event: the parsed GetLiveOrderListsResponse on success, or FailedEvent(166) when the body parses
 * to null, parsing throws or the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetLiveOrderListsResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveOrderListsDao extends BaseDao{
    private String TAG = GetLiveOrderListsDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;
    private GetLiveOrderListsResponse response;
    
    
    
    public GetLiveOrderListsDao(Context context,String userid,String id,String marktime, int num) {
        super(context);
        try {
            // A serialization failure is only printed, so requestJson keeps its initial null and
            // mapperJson sends that.
            requestJson = gson.toJson(new GetLiveOrderListsRequest(userid, id, marktime, num));
        }catch(Exception e) {
            e.printStackTrace();
        }
         requestUrl = WebServiceUrl.liveURL + WebServiceUrl.GET_LIVE_ORDER_LISTS;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    // Gson returns null for an empty body, and the check below reports that as the
                    // same failure as a parse exception.
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveOrderListsResponse>() {
                            }.getType()); 
                    if (response == null) {
                        postEvent(new FailedEvent(166));
                        return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(166));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The Listener's own error handling runs first, and then the single failure event
                // is posted.
                super.onError(error); 
                postEvent(new FailedEvent(166));
            }
        }, isUpdate); 
        
    }
    
    /**
     * Gson writes these fields by reflection, along with any fields inherited from BaseRequest, so
     * the field names shape the request body.
     */
    public class GetLiveOrderListsRequest extends BaseRequest{
        

        
        private String userid;
		private String id;
        private String marktime;
        private int num;

        public GetLiveOrderListsRequest(String userid,String id,String marktime,int num){
        	this.userid=userid;
        	this.id=id;
            this.marktime=marktime;
            this.num=num;
        }
       

    }
}
