/*
 * Requests a recommended job code for a user and a city. The constructor serializes the nested
 * request class into JSON and sets the getRecommedJobCode URL. mapperJson sends the body and posts
 * a GetRecommedJobCodeResponse, or FailedEvent(128) on a null parse, a parse error or a network
 * error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetRecommedJobCodeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetRecommedJobCodeDao extends BaseDao{
	private GetRecommedJobCodeResponse response;
	private final String TAG = GetRecommedJobCodeDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	
	public GetRecommedJobCodeDao(Context context, String userid, String city) {
		super(context);
		try {
			// A serialization exception is only printed, and requestJson keeps its null value.
			requestJson = gson.toJson(new GetRecommedJobCodeRequest(userid,city));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getRecommedJobCode";
		L.i(TAG, requestUrl);
	}
	/**
	 * This DAO takes a boxed Boolean where the others take a primitive, and passes it on
	 * unchanged.
	 */
	public void mapperJson( Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					public void onSuccess(String s) {
						try {
							L.d(TAG, s);
							response = gson.fromJson(s,
									new TypeToken<GetRecommedJobCodeResponse>() {
									}.getType());
							// A null result, for example from an empty body, is reported like any
							// other failure, with code 128.
							if (response == null) {
							    postEvent(new FailedEvent(128));
							    return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(128));
						}
					}
					public void onError(NetroidError error) {
						super.onError(error);
						 postEvent(new FailedEvent(128));
					}

				}, isUpdate);
	}
	
	/**
	 * This request class is declared here rather than imported, and it has no superclass. Gson
	 * serializes its two private fields under their own names.
	 */
	public class GetRecommedJobCodeRequest{

		private String userid;
		private String city;
		public GetRecommedJobCodeRequest(String userid,String city){
			this.userid = userid;
			this.city = city;
		}
	}
}
