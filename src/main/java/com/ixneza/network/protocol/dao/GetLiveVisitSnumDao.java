/*
 * Asks the helper service for a live visit count, keyed by user id and an id. The constructor
 * serializes a GetLiveVisitSnumRequest and sets the URL to helperURL plus getlivevisitsnum.
 * mapperJson sends that body through Netroid and parses the reply into a GetLiveVisitSnumResponse,
 * which is posted as an event. A null parse, an exception or a network error post FailedEvent(129)
 * instead. Neither the request nor the reply is logged.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetLiveVisitSnumResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveVisitSnumDao extends BaseDao {

	private static final String TAG = GetLiveVisitSnumDao.class.getSimpleName();
	private String requestJson = null;
	
	private GetLiveVisitSnumResponse response;
	String requestUrl = null;

 /**
  * This is an inner class, so an instance needs an enclosing GetLiveVisitSnumDao; the constructor
  * below creates it in that context.
  */
 public class GetLiveVisitSnumRequest 
	{
		private String userid;
		private String id;
		
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public GetLiveVisitSnumRequest(String userid, String id) 
		{
			super();
			this.userid = userid;
			this.id = id;
		}
	}


	public GetLiveVisitSnumDao(Context context,String userid, String id) {
		super(context);
		try {
			// If toJson throws, the stack trace is printed and requestJson keeps its initial null,
			// which mapperJson still sends.
			requestJson = gson.toJson(new GetLiveVisitSnumRequest(userid,id));
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		requestUrl= WebServiceUrl.helperURL + "getlivevisitsnum";
	
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl,
				requestJson, new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {

							response = gson.fromJson(arg0,
									new TypeToken<GetLiveVisitSnumResponse>() {
									}.getType());

							// A null reply object is reported as FailedEvent(129), and the return
							// stops a second event from being posted.
							if (response == null) {
								postEvent(new FailedEvent(129));
								return;
							} 
							postEvent(response);

						} catch (Exception e) {

							e.printStackTrace();
							postEvent(new FailedEvent(129));
						}
					}
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(129));
					}
				}, isUpdate);

	}

}
