/*
 * Sends userid and mid as JSON to the helper endpoint getointerviewinfo, then posts either the
 * parsed GetointerviewinfoResponse or FailedEvent(69). Any network error, null parse or parse
 * exception posts the failure event. The body is built once in the constructor, so mapperJson may
 * be called again to resend the same request.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetointerviewinfoRequest;
import com.ixneza.network.protocol.response.GetointerviewinfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetointerviewinfoDao extends BaseDao {
	private String TAG="GetointerviewlistDao";
	private GetointerviewinfoResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetointerviewinfoDao(Context context,String userid,String mid) {
		super(context);
		
		try {
			requestJson = gson.toJson(new GetointerviewinfoRequest(userid, mid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getointerviewinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					L.d(TAG, str);
					// A null result, as Gson returns for an empty reply, is treated like a failure
					// and posts FailedEvent(69) rather than a null response.
					response = gson.fromJson(str,new TypeToken<GetointerviewinfoResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(69));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(69));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(69));
			}
		},isUpdate);
	}


}
