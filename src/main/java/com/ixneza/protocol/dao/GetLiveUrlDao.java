/*
 * Retrieves a live URL for a single id from HttpUrl plus the GETLIVEURL path. The request body is
 * built once in the constructor. mapperJson sends it with Netroid and posts either the parsed
 * GetLiveUrlResponse, or FailedEvent(59) on an empty body, a parse exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetLiveUrlRequest;
import com.ixneza.protocol.response.GetLiveUrlResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveUrlDao extends BaseDao {

	private String TAG = "GetLiveListDao";
    private String requestJson = null;
    private GetLiveUrlResponse response;
	String requestUrl = null;
	
	public GetLiveUrlDao(Context context, String id) {
		super(context);
		try {			    
			// If serialization throws, only the trace is printed and requestJson remains null.
			requestJson = gson.toJson(new GetLiveUrlRequest(id));
		}catch(Exception e) {
		    e.printStackTrace();
		}
		// This class uses HttpUrl as its base, unlike the other DAOs here, and it does not log the
		// URL.
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GETLIVEURL;
		
	}

	public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG,arg0);
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveUrlResponse>() {
                            }.getType()); 
                    // Gson gives null for an empty reply. Treating that as a failure means only a
                    // non-null response is posted as a success.
                    if(response == null){
                    	postEvent(new FailedEvent(59));
                    	return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(59));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error); 
                postEvent(new FailedEvent(59));
            }
        }, isUpdate); 
        
    }

}
