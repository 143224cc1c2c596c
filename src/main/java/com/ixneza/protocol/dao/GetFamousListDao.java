/*
 * Requests the famous-person list. The constructor packs userid, id, companyid, num and marktime
 * into a GetFamousListRequest JSON body and targets getfamouslist on the helper URL. mapperJson
 * posts it through Netroid and publishes the parsed GetFamousListResponse through postEvent. It
 * falls back to FailedEvent(46) on a null parse, a parse exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.GetFamousListRequest;
import com.ixneza.protocol.response.GetFamousListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetFamousListDao extends BaseDao {

	//getfamouslist
	private String TAG = "GetFamousListDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetFamousListResponse response;
	
	public GetFamousListDao(Context context,String userid,String id,String companyid,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetFamousListRequest(userid,id,companyid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getfamouslist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {				
					// The reply is parsed before the L.d call, so a parse exception skips that
					// call and goes straight to the failure event.
					response = gson.fromJson(arg0, new TypeToken<GetFamousListResponse>() {}.getType());
					L.d(TAG, arg0);
					if (response == null) {
						postEvent(new FailedEvent(46));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(46));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(46));
			}
		}, isUpdate);

	}
	
	

}
