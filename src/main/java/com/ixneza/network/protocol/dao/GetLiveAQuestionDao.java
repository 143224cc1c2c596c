/*
 * Requests a single live question from the helper service. The constructor serializes the user id
 * and question id into a JSON body and fixes the URL; mapperJson later posts that body through
 * Netroid. On a reply, the text is parsed into a GetLiveAQuestionResponse and passed to postEvent.
 * A null parse, a parse exception or a Netroid error each post FailedEvent(121) instead, so each
 * reply yields exactly one event. mapperJson reads only what the constructor stored, so it can be
 * called again to resend the same request.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveAQuestionDao extends BaseDao {

	private String TAG = GetLiveAQuestionDao.class.getSimpleName();
	private String requestJson = null;
	
	private GetLiveAQuestionResponse response;
	private String requestUrl = null;
	
	public GetLiveAQuestionDao(Context context,String userid, String id) {
		super(context);
		try {
			// If serialization throws, the stack trace is printed and requestJson stays null, and
			// that null is what mapperJson then sends.
			requestJson = gson.toJson(new GetLiveAQuestionDaoRequest(userid,id));
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		requestUrl= WebServiceUrl.helperURL + "getliveaquestion";
	
	}
/**
 * Gson writes the private fields under their own names, so the body carries the keys userid and
 * id.
 */
public class GetLiveAQuestionDaoRequest 
{
	private String userid;
	private String id;
	public GetLiveAQuestionDaoRequest(String userid, String id) 
	{
		super();
		this.userid = userid;
		this.id = id;
	}
	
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

}
	

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
		@Override
		public void onSuccess(String arg0) {
			try {

				response = gson.fromJson(arg0,
						new TypeToken<GetLiveAQuestionResponse>() {
						}.getType());
				// A reply that Gson maps to null counts as a failure, and the return keeps
				// postEvent(response) from running as well.
				if (response == null) {
					postEvent(new FailedEvent(121));
					return;
				} 
				postEvent(response);
			} catch (Exception e) {
				e.printStackTrace();
				postEvent(new FailedEvent(121));
			}
		}

		@Override
		public void onError(NetroidError error) {
			super.onError(error);
			postEvent(new FailedEvent(121));
		}
	}, isUpdate);

	}

}
