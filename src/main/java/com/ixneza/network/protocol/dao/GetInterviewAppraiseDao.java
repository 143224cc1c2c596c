/*
 * Requests interview appraisal entries for a user, two ids, a count and a mark time from the
 * GET_INTERVIEW_APPRAISE endpoint, and reports the outcome through postEvent. The request body is
 * the nested GetInterviewInfoRequest, which the constructor creates and serializes before setting
 * the URL. mapperJson sends that JSON and parses the reply into a GetInterviewAppraiseResponse. A
 * parsed reply is posted as is. A null parse, a parse exception or a network error posts
 * FailedEvent(82).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.lang.reflect.Type;

public class GetInterviewAppraiseDao extends BaseDao {

	private String TAG = GetInterviewAppraiseDao.class.getSimpleName();

	private String requestJson = null;
	String requestUrl = null;
	/**
	 * Overwritten on every successful callback; it stays null until the first one.
	 */
	private GetInterviewAppraiseResponse response;

	public GetInterviewAppraiseDao(Context context, String userid,
			String aid, String mid , int num , String marktime) {
		super(context);
		try {
			// The request class is a non-static inner class, so this call binds it to this Dao
			// instance. Gson skips the synthetic outer reference and writes userid, aid, mid, num
			// and marktime, plus any fields inherited from BaseRequest.
			GetInterviewInfoRequest  request = new GetInterviewInfoRequest (userid,aid ,mid ,  num ,marktime);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Built on the HttpUrl base rather than helperURL.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_INTERVIEW_APPRAISE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {

						try {
							
							Type type = new TypeToken<GetInterviewAppraiseResponse>() {
							}.getType();
							GetInterviewAppraiseDao.this.response = gson.fromJson(
									response, type);
							// The body is logged only once the parse has returned, so input that
							// makes Gson throw shows up as a stack trace alone.
							L.d(TAG, response);
							// Gson gives null for an empty body, so "" ends here with
							// FailedEvent(82).
							if (GetInterviewAppraiseDao.this.response == null) {
								postEvent(new FailedEvent(82));
								return;
							}
							postEvent(GetInterviewAppraiseDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(82));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(82));
					}
				}, isUpdate);
	}
	/**
	 * Payload for this endpoint. Each field becomes a JSON key with the same name, and num is
	 * written as a number. Because the class is non-static, it can only be created with an
	 * enclosing GetInterviewAppraiseDao.
	 */
	public class GetInterviewInfoRequest extends BaseRequest {
		
		private String userid;
		private String aid;
		private String mid ;
		private int num;
		private String marktime;
		public GetInterviewInfoRequest  (String userid, String aid,String mid , int num ,String marktime){
			this.userid = userid;
			this.aid = aid;
			this.mid = mid;
			this.num = num;
			this.marktime = marktime;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getAid() {
			return aid;
		}
		public void setAid(String aid) {
			this.aid = aid;
		}
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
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

}
