/*
 * Fetches an interview list for a userid from WebServiceUrl.GETINTERVIEWLIST, using the num and
 * marktime given to the constructor. It then posts either the parsed GetInterviewlistResponse or
 * FailedEvent(79). The inner InterviewlistRequest is serialized once when the DAO is built, and
 * mapperJson sends that fixed body, so different num or marktime values need a new DAO instance.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetInterviewlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetinterviewlistDao extends  BaseDao{
	private String TAG="GetinterviewlistDao";
	private GetInterviewlistResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetinterviewlistDao(Context context,String userid,int num,String marktime) {
		super(context);
		
		try {
			requestJson = gson.toJson(new InterviewlistRequest(userid, num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GETINTERVIEWLIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					// The raw reply is logged before parsing so it is on record even if Gson
					// throws and FailedEvent(79) is posted instead.
					L.d(TAG, str);
					response = gson.fromJson(str,new TypeToken<GetInterviewlistResponse>() {}.getType());
					if (response == null) {
						postEvent(new FailedEvent(79));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(79));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(79));
			}
		},isUpdate);
	}
	/**
	 * Gson writes any inherited BaseRequest fields plus userid, num and marktime, each keyed by
	 * its field name. Because num is an int it is always present, as 0 if 0 was passed.
	 */
	public class InterviewlistRequest extends BaseRequest{
		private String userid;
		private int num;
		private String marktime;
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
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
		public InterviewlistRequest(String userid, int num, String marktime) {
			super();
			this.userid = userid;
			this.num = num;
			this.marktime = marktime;
		}
		
	}

}
