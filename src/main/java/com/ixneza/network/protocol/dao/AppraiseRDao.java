/*
 * Sends a user id, aid, mid, content and an integer star count to the APPRAISE_REQUEST path under
 * HttpUrl. Each mapperJson call resends the body built in the constructor. Success posts the
 * AppraiseRResponse on the default EventBus, and an empty reply, a parse exception or a network
 * error posts FailedEvent with code 42.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.AppraiseRRequest;
import com.ixneza.network.protocol.response.AppraiseRResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class AppraiseRDao extends BaseDao {
	private String TAG="AppraiseRDao";
	private AppraiseRResponse response; 
	private String requestJson=null; 
	private String requestUrl=null;
	public AppraiseRDao(Context context,String userid,String aid,String mid,String content,int starnum){ 
		super(context);
		try {
			// starnum is written as a JSON number; being a primitive it is always present in the
			// body, unlike the String fields, which Gson omits when null.
			requestJson=gson.toJson(new AppraiseRRequest(userid, aid, mid, content, starnum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.HttpUrl+WebServiceUrl.APPRAISE_REQUEST;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					response=(AppraiseRResponse) gson.fromJson(arg0, new TypeToken<AppraiseRResponse>() {}.getType());
					L.d(TAG, arg0);
					if(response==null){
						postEvent(new FailedEvent(42));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(42));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(42));
			}
		},isUpdate);
		
	}
}
