/*
 * Builds a JSON body from a user id and an id at construction, then mapperJson sends it to the
 * answerlivequestion endpoint under helperURL through Netroid and reports the outcome on the
 * default EventBus. A parsed AnswerLiveQuestionResponse is posted on success; an empty or
 * unparsable reply, or a network error, posts FailedEvent with code 119. The constructor sets
 * requestJson and requestUrl, which mapperJson only reads.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.AnswerLiveQuestionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class AnswerLiveQuestionDao extends BaseDao {
	private String TAG=AnswerLiveQuestionDao.class.getSimpleName();
	private AnswerLiveQuestionResponse response;
	private String requestJson=null;
	String requestUrl=null;
	public AnswerLiveQuestionDao(Context context,String userid,String id) {
		super(context);
		try {
			// Gson writes the userid and id fields; a null argument is left out of the JSON
			// because Gson skips null fields by default.
			requestJson=gson.toJson(new AnswerLiveQuestionRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+"answerlivequestion";
		L.i(TAG,requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG,arg0);
					// fromJson returns null for an empty body, which the next check turns into a
					// failure event instead of posting null.
					response=(AnswerLiveQuestionResponse) gson.fromJson(arg0, new TypeToken<AnswerLiveQuestionResponse>() {}.getType());
					if (response==null) {
						postEvent(new FailedEvent(119));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(119));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(119));
			}
		},isUpdate);
	}
	public class AnswerLiveQuestionRequest{
		private String userid;
		private String id;
		
		public AnswerLiveQuestionRequest(String userid, String id) {
			this.userid=userid;
			this.id=id;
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

}
