/*
 * Loads the HR attention list. The constructor turns userid, num and marktime into an
 * HrListRequest JSON body aimed at GETHRLIST on the helper URL. mapperJson sends it through
 * Netroid and posts the parsed GetHrAttentionlistResponse to postEvent. It posts FailedEvent(142)
 * when the parse gives null or throws, or when the request errors.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.HrListRequest;
import com.ixneza.protocol.response.GetHrAttentionlistResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetHrAttentionlistDao extends BaseDao {

	private String TAG = "GetHrAttentionlistDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetHrAttentionlistResponse response;
	
	public GetHrAttentionlistDao(Context context,String userid,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new HrListRequest(userid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GETHRLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {				
					response = gson.fromJson(arg0, new TypeToken<GetHrAttentionlistResponse>() {}.getType());
					L.d(TAG, arg0);
					if (response == null) {
						postEvent(new FailedEvent(142));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(142));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// super.onError runs first so the base Listener handling still happens before the
				// failure event is posted.
				super.onError(error);
				postEvent(new FailedEvent(142));
			}
		}, isUpdate);

	}

}
