/*
 * Requests interview details for a userid and mid from the endpoint
 * WebServiceUrl.GET_INTERVIEWINFO, then posts either the parsed GetinterviewInfoResponse or
 * FailedEvent(86). The constructor serializes the inner GetinterviewInfoRequest once. mapperJson
 * sends that body through Netroid with the caller's isUpdate flag.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetinterviewInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetinterviewInfoDao extends  BaseDao{
	private String TAG="GetinterviewInfoDao";
	private GetinterviewInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;
	public GetinterviewInfoDao(Context context,String userid,String mid) {
		super(context);
		
		try {
			requestJson = gson.toJson(new GetinterviewInfoRequest(userid, mid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl+WebServiceUrl.GET_INTERVIEWINFO;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,new Listener<String>() {

			@Override
			public void onSuccess(String str) {
				try {
					// Parsing comes before logging, so a reply that makes Gson throw leaves only
					// the stack trace, not the raw text, in the log.
					response = gson.fromJson(str,new TypeToken<GetinterviewInfoResponse>() {}.getType());
					L.d(TAG, str);
					if (response == null) {
						postEvent(new FailedEvent(86));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(86));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(86));
			}
		},isUpdate);
	}
	/**
	 * Extends BaseRequest, so Gson serializes any fields that class declares alongside userid and
	 * mid, each under its field name as the JSON key.
	 */
	public class GetinterviewInfoRequest extends BaseRequest{
		private String userid;
		private String mid;
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public GetinterviewInfoRequest(String userid, String mid) {
			super();
			this.userid = userid;
			this.mid = mid;
		}
		public String getMid() {
			return mid;
		}
		public void setMid(String mid) {
			this.mid = mid;
		}
		
	}

}
