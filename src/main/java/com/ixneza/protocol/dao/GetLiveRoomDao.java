/*
 * Requests live-room data from the helper service's getliveroom endpoint, using a user id, a
 * company id, a jobfair id and a type. The constructor serializes the body once with
 * GetLiveRoomRequest and logs it together with the URL. mapperJson sends it through Netroid and
 * posts either the parsed GetLiveRoomResponse or FailedEvent(113).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetLiveRoomRequest;
import com.ixneza.protocol.response.GetLiveRoomResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveRoomDao extends BaseDao {

	private String TAG = "GetLiveRoomDao";
    private String requestJson = null;
    private GetLiveRoomResponse response;
	String requestUrl = null;
	
	public GetLiveRoomDao(Context context, String userid, String companyid,
			String jobfairid, int type) {
		super(context);
		try {			    
			// A failure here only prints a stack trace, so requestJson stays null and is logged
			// and sent as null.
			requestJson = gson.toJson(new GetLiveRoomRequest(userid, companyid, jobfairid, type));
		}catch(Exception e) {
		    e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getliveroom";
        L.i(TAG, requestUrl);
        L.i(TAG, requestJson);
	}

	public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG,arg0);
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveRoomResponse>() {
                            }.getType()); 
                    // The null case covers an empty body. A null result, a parse exception and the
                    // network error below all produce FailedEvent(113).
                    if(response == null){
                    	postEvent(new FailedEvent(113));
                    	return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(113));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error); 
                postEvent(new FailedEvent(113));
            }
        }, isUpdate); 
        
    }

}
