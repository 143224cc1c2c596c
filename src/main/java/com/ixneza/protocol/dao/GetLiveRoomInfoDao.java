/*
 * Fetches live-room info from the getliveroominfo endpoint, using a user id, a type, an id, a vid,
 * a count and a marktime. The constructor fixes the JSON body and the URL, so each mapperJson call
 * repeats the same request. Its listener posts the parsed GetLiveRoomInfoResponse, or
 * FailedEvent(114) when the body is empty or unparseable or the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetLiveRoomInfoRequest;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveRoomInfoDao extends BaseDao {

	private String TAG = "GetLiveRoomInfoDao";
    private String requestJson = null;
    private GetLiveRoomInfoResponse response;
	String requestUrl = null;
	
	public GetLiveRoomInfoDao(Context context, String userid, int type,
			String id,String vid,int num,String marktime) {
		super(context);
		try {			    
			// The arguments follow GetLiveRoomInfoRequest's order: userid, type, id, vid, num,
			// marktime. Several of these are Strings, so the compiler would not catch two of them
			// being swapped.
			requestJson = gson.toJson(new GetLiveRoomInfoRequest(userid, type, id, vid, num, marktime));
		}catch(Exception e) {
		    e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getliveroominfo";
        L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG,arg0);
                    // The TypeToken only captures the response class here. Any exception Gson
                    // throws is caught below and reported as code 114.
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveRoomInfoResponse>() {
                            }.getType()); 
                    if(response == null){
                    	postEvent(new FailedEvent(114));
                    	return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(114));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The base onError runs first, and then one failure event is posted.
                super.onError(error); 
                postEvent(new FailedEvent(114));
            }
        }, isUpdate); 
        
    }

}
