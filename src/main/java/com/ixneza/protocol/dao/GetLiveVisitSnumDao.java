/*
 * Queries the helper service's getlivevisitsnum endpoint with a user id and an item id. The
 * constructor serializes an inner GetLiveVisitSnumRequest and fixes the URL. mapperJson sends it
 * through Netroid and posts either the parsed GetLiveVisitSnumResponse or FailedEvent(129).
 * Neither the URL nor the reply is logged.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetLiveVisitSnumResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveVisitSnumDao extends BaseDao{

    private static final String TAG = GetLiveVisitSnumDao.class.getSimpleName();
    private String requestJson = null;
    private GetLiveVisitSnumResponse response;
    String requestUrl = null;
	public GetLiveVisitSnumDao(Context context,String userid,String id) {
		super(context);
		try {
			// On a serialization exception the trace is printed and requestJson remains null.
			requestJson = gson.toJson(new GetLiveVisitSnumRequest(userid, id));
		}catch(Exception e){
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getlivevisitsnum";
	}
	
	public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // The response field is overwritten each time a reply arrives. A null parse
                    // result, a parse exception and a network error all map to code 129.
                    response = gson.fromJson(arg0,
                            new TypeToken<GetLiveVisitSnumResponse>() {
                            }.getType()); 
                    if (response == null) {
                        postEvent(new FailedEvent(129));
                        return;
                    }
                    postEvent(response); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    postEvent(new FailedEvent(129));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error); 
                postEvent(new FailedEvent(129));
            }
        }, isUpdate); 
        
    }
	
	/**
	 * Only the two fields are written into the JSON. The object is created inline and then
	 * discarded, so its accessors have no effect on what is sent.
	 */
	public class GetLiveVisitSnumRequest{
		public GetLiveVisitSnumRequest(String userid,String id){
			this.userid=userid;
			this.id=id;
		}
		private String userid;
		private String id;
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
