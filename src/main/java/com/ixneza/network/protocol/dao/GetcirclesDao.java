/*
 * Serializes the circle query arguments into JSON at construction and logs the URL. On mapperJson
 * it posts either the parsed GetcircleResponse or FailedEvent(92). Every failure path posts the
 * same code 92, whether a network error, a null parse or a thrown exception, so subscribers cannot
 * tell them apart from the event alone.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetcirclesRequest;
import com.ixneza.network.protocol.response.GetcircleResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetcirclesDao extends BaseDao {
	private String TAG="GetcirclesDao";
	private GetcircleResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetcirclesDao(Context context,String userid,int rtype,String city,String keyword,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetcirclesRequest(userid, rtype, city, keyword, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getcircles";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					// Parsing runs before the raw reply is logged, so a reply that makes Gson
					// throw is never written to the log; only its stack trace is.
					response = gson.fromJson(str,new TypeToken<GetcircleResponse>() {}.getType());
					L.d(TAG, str);
					if (response == null) {
						postEvent(new FailedEvent(92));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(92));
				}
				
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(92));
			}
		},isUpdate);
	}

}
