/*
 * Requests famous-person info. The constructor turns id, userid and aid into JSON through
 * GetFamousInfoRequest and appends the getfamousinfo path to the helper base URL. mapperJson sends
 * that body through Netroid, parses the reply into GetFamousInfoResponse and passes it to
 * postEvent. A null result, a parse exception or a network error posts FailedEvent(47) instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetFamousInfoRequest;
import com.ixneza.protocol.response.GetFamousInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetFamousInfoDao extends BaseDao {

	private String TAG = "GetFamousInfoDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetFamousInfoResponse response;
	
	public GetFamousInfoDao(Context context,String id,String userid,String aid) {
		super(context);
		try {
			requestJson = gson.toJson(new GetFamousInfoRequest(id,userid,aid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is a literal string here rather than a WebServiceUrl constant, so changing the
		// endpoint means editing this line.
		requestUrl = WebServiceUrl.helperURL + "getfamousinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {					
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetFamousInfoResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(47));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(47));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(47));
			}
		}, isUpdate);

	}

}
