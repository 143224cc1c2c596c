/*
 * Sends userid, type, mnum and marktime as JSON to WebServiceUrl.GETMYMSG, then posts either the
 * parsed GetmymsgResponse or FailedEvent(169). The type passed to the constructor is both sent in
 * the body and kept in a field, so onSuccess can tag the parsed response with it before posting.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetmymsgRequest;
import com.ixneza.network.protocol.response.GetmymsgResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetmymsgDao extends BaseDao {
	private String TAG="GetmymsgDao";
	private GetmymsgResponse response;
	private String requestJson = null;
	private int type;
	String requestUrl = null;
	public GetmymsgDao(Context context,String userid,int type,int mnum,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetmymsgRequest(userid, type, mnum, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored apart from the JSON so onSuccess can stamp this same type on the response,
		// letting subscribers that receive several GetmymsgResponse events know which request each
		// one answers.
		this.type=type;
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETMYMSG;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					L.d(TAG, str);
					response = gson.fromJson(str,new TypeToken<GetmymsgResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(169));
						return;
					}
					response.setType(type);
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(169));
				}
				
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(169));
			}
		},isUpdate);
	}

}
