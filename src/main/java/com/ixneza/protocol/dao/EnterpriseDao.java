/*
 * Builds a JSON request from a map of query values, sends it to the endpoint formed by HttpUrl
 * plus GETWPERFORMANCE, and turns the reply into an EnterpriseResponse event. The constructor
 * serializes the nested request and fixes the URL. mapperJson then sends them through Netroid. The
 * listener posts either the parsed response or a FailedEvent with code 97 through the inherited
 * postEvent. Call mapperJson only after construction, since it reads requestJson and requestUrl.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.EnterpriseResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class EnterpriseDao extends BaseDao {

	private String TAG = "EnterpriseDao";
	/**
	 * Holds the latest parsed reply. Each successful parse overwrites it, and it is only read
	 * inside the listener.
	 */
	private EnterpriseResponse response;
	private String requestJson = null;
	String requestUrl = null;
	//根据关键字提供用户收藏的企业信息
	public EnterpriseDao(Context context, HashMap<String,Object> objects) {
		super(context);

		try {
			// Any failure while building or serializing the request is only printed, which leaves
			// requestJson null for the later send.
			requestJson = gson.toJson(new EnterpriseRequest(objects));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETWPERFORMANCE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							// The reply is parsed before it is logged, so a malformed body jumps
							// straight to the catch without appearing in the log.
							response = gson.fromJson(
									json,new TypeToken<EnterpriseResponse>(){}.getType());
							L.d(TAG, json);
							// fromJson returns null for an empty body, and that case is reported
							// with the same code as a parse exception.
							if (response == null) {
								postEvent(new FailedEvent(97));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(97));
						}
					}

					@Override	
					public void onError(NetroidError error) {
						// super.onError runs first, and the failure event is posted after it for
						// every network error.
						super.onError(error);
						postEvent(new FailedEvent(97));
					}
				}, addTokenHeader);
	}

	/**
	 * Request body serialized by the inherited gson, whose private fields below become the JSON
	 * keys.
	 */
	public class EnterpriseRequest extends BaseRequest {

		/**
		 * This form never assigns industry, so it is sent with the int default of 0.
		 */
		public EnterpriseRequest(String userid, int rtype, String city,
				String keyword, int num, String marktime) {
			super();
			this.userid = userid;
			this.rtype = rtype;
			this.city=city;
			this.setKeyword(keyword);
			this.num = num;
			this.marktime = marktime;
		}
		/**
		 * Every key is read with a cast. A value of the wrong type throws ClassCastException, and
		 * a missing rtype, industry or num throws when null is unboxed. Both reach the catch
		 * around the gson call in the outer constructor.
		 */
		public EnterpriseRequest(HashMap<String, Object> objects) {
			super();
			this.userid = (String) objects.get("userid");
			this.rtype = (Integer) objects.get("rtype");
			this.city=(String) objects.get("city");
			this.keyword=(String) objects.get("keyword");
			this.industry=(Integer) objects.get("industry");
			this.num= (Integer) objects.get("num");
			this.marktime=(String) objects.get("marktime");
		}
		private String userid;// 用户id
		private int rtype;
		private String city;
		private String keyword;
		private int     industry;
		private int num;// 获取个数
		private String marktime;// 获取此时间之后的数据

		public int getIndustry() {
			return industry;
		}

		public void setIndustry(int industry) {
			this.industry = industry;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public int getRtype() {
			return rtype;
		}

		public void setRtype(int rtype) {
			this.rtype = rtype;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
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

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

	}
}
