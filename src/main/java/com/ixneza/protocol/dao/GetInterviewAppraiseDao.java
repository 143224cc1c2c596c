/*
 * Fetches interview appraisals. The constructor builds the nested GetInterviewInfoRequest from
 * userid, aid, mid, num and marktime, serializes it, and targets GET_INTERVIEW_APPRAISE on the
 * HttpUrl base rather than the helper base. mapperJson posts that body through Netroid. A parsed
 * GetInterviewAppraiseResponse, which is defined in this same package, goes to postEvent.
 * FailedEvent(82) covers a null parse, a parse exception and a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetInterviewAppraiseDao extends BaseDao {
	
	private String TAG = "GetInterviewAppraiseDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetInterviewAppraiseResponse response;
	public GetInterviewAppraiseDao(Context context,String userid,String aid,
			String mid,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetInterviewInfoRequest(userid,aid,mid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_INTERVIEW_APPRAISE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {				
					response = gson.fromJson(arg0, new TypeToken<GetInterviewAppraiseResponse>() {}.getType());
					L.d(TAG, arg0);
					if (response == null) {
						postEvent(new FailedEvent(82));
						return;
					}
					postEvent(response);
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
	 * Gson writes the five fields under their own names, so renaming a field changes the JSON key
	 * the server receives. Any fields inherited from BaseRequest are written as well.
	 */
	public class GetInterviewInfoRequest extends BaseRequest{
		/**
		 * userid 设置 requestjson : '{' '"userid":value,"aid":value,"mid":value,"num":value=20,"marktime":"2001-01-01 00:00:00"' '}'
		 */
		private String userid;
		private String aid;
		private String mid;
		/**
		 * Because num is a primitive int, Gson always writes it, for example as "num":0 when the
		 * caller passes 0.
		 */
		private int num;
		private String marktime;
		public GetInterviewInfoRequest(String userid, String aid, String mid,
				int num, String marktime) {
			this.userid = userid;
			this.aid = aid;
			this.mid = mid ;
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
