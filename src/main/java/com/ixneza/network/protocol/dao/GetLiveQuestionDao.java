/*
 * Loads a page of live questions from the helper service. The constructor serializes userid, id,
 * type, num and marktime and sets the URL to helperURL plus getlivequestion, and mapperJson posts
 * that JSON through Netroid. The reply is logged, parsed into a GetLiveQuestionResponse and posted
 * as an event. A null parse, an exception or a Netroid error each post FailedEvent(120) instead.
 * The request object lives only inside the constructor, so the serialized string is the only state
 * that mapperJson uses.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetLiveQuestionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetLiveQuestionDao extends BaseDao {

	private String TAG = GetLiveQuestionDao.class.getSimpleName();
	private String requestJson = null;
	
	private GetLiveQuestionResponse response;
	private String requestUrl = null;
	
	/**
	 * The parameter order is type, num, marktime, and it is passed straight through to the request
	 * constructor in that same order. Swapping num and marktime at a call site fails to compile
	 * because their types differ, but swapping userid and id does not.
	 */
	public GetLiveQuestionDao(Context context,String userid, String id,int type,int num,String marktime) {
		super(context);
		try {
			// The request object is not kept, so its setters cannot change requestJson once this
			// line has run.
			requestJson = gson.toJson(new GetLiveQuestionDaoRequest(userid,id,type,num,marktime));
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		requestUrl= WebServiceUrl.helperURL + "getlivequestion";
		L.i(TAG, requestUrl);

	
	}
/**
 * There is no BaseRequest parent, so the JSON carries only these five fields.
 */
public class GetLiveQuestionDaoRequest 
{
	private String userid;
	private String id;
	private int type;
	private String marktime;
	private int num;
	public GetLiveQuestionDaoRequest(String userid, String id,int type,int num,String marktime) 
	{
		super();
		this.userid = userid;
		this.id = id;
		this.type = type;
		this.marktime = marktime;
		this.num = num;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}


	public int getNum() {
		return num;
	}


	public void setNum(int num) {
		this.num = num;
	}


	public String getMarktime() {
		return marktime;
	}


	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
}
	

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
		@Override
		public void onSuccess(String arg0) {
			try {
				L.d(TAG, arg0);
				response = gson.fromJson(arg0,
						new TypeToken<GetLiveQuestionResponse>() {
						}.getType());
				// A null parse posts the failure event and returns, so at most one event goes out
				// per reply.
				if (response == null) {
					postEvent(new FailedEvent(120));
					return;
				} 
				postEvent(response);
			} catch (Exception e) {
				e.printStackTrace();
				postEvent(new FailedEvent(120));
			}
		}

		@Override
		public void onError(NetroidError error) {
			super.onError(error);
			postEvent(new FailedEvent(120));
		}
	}, isUpdate);

	}

}
