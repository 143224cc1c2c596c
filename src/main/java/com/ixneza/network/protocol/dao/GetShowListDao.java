/*
 * Fetches the show list for a user and an id, with type, num and marktime values carried in the
 * request. The constructor serializes a GetShowListRequest and also keeps the id. onSuccess copies
 * that id into the parsed GetShowListResponse before posting it. Any failure posts
 * FailedEvent(23).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetShowListRequest;
import com.ixneza.network.protocol.response.GetShowListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetShowListDao extends BaseDao{
	private GetShowListResponse response;
	private String TAG = GetShowListDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;
	/**
	 * This copy of the requested id exists only so that onSuccess can put it on the response.
	 */
	private String aid;
	public GetShowListDao(Context context, String userid,String id, int type,int num, String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetShowListRequest(userid,id,type,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_SHOW_LIST;
		aid=id;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String s) {
						try {
							L.d(TAG, s);
							response = gson.fromJson(s,
									new TypeToken<GetShowListResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(23));
								return;
							}
							// This runs after the null check, so setAid is never called on a null
							// response. It also runs before posting, so the response already
							// carries the id when the event is delivered.
							response.setAid(aid);
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(23));
						}
					}

					public void onError(NetroidError error) {
						super.onError(error);
												postEvent(new FailedEvent(23));
					}

				},isUpdate);
	}
}
