/*
 * Sends a user id and an id to the main service's getherohuiinfo endpoint and delivers the reply
 * as an event. Construction builds the JSON body from the nested HeroInfoRequest and the URL from
 * HttpUrl. mapperJson sends the request and posts either the parsed HeroInfoResponse or
 * FailedEvent(61).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.HeroInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 用户详情接口parser类
 */
public class HeroInfoDao extends BaseDao {
	private HeroInfoResponse response;
	private final String TAG = "HeroInfoDao";	
	private String requestJson = null;
	private String requestUrl= null;

	public HeroInfoDao(Context context,String userid,String id) {
		super(context);
		
		try {
			requestJson = gson.toJson(new HeroInfoRequest(userid,id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint name is appended with no separator, so any separator must already be at the
		// end of HttpUrl.
		this.requestUrl = WebServiceUrl.HttpUrl+ "getherohuiinfo";
		L.i(TAG, requestUrl);
		
	}
	
	public void mapperJson(boolean isUpdate){		
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							
							response = gson.fromJson(json, new TypeToken<HeroInfoResponse>() {
							}.getType());

							// An empty body makes Gson return null instead of throwing, so that
							// case is routed to the same FailedEvent(61) as a parse error.
							if (response == null) {
								postEvent(new FailedEvent(61));
								return;
							}
							postEvent(response);

						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(61));							
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(61));
					}

				}, isUpdate);
	}
	
	 /**
	  * This class does not extend BaseRequest, so only userid and id go into the body. Gson reads
	  * the fields directly, so the getters and setters do not affect the JSON.
	  */
	 public class HeroInfoRequest{
			String userid,id;
			public HeroInfoRequest(String userid,String id) {
				this.userid = userid;
				this.id = id;
			}
			public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getUserid() {
				return userid;
			}
			public void setUserid(String userid) {
				this.userid = userid;
			}
	 }
	
}
