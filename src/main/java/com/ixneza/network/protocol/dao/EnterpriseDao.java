/*
 * Fetches a list filtered by user, type, industry, city and keyword, paged by a count and a marker
 * time, and reports the reply as an event. The constructor copies a parameter map into an
 * EnterpriseRequest, serializes it and builds requestUrl from HttpUrl and GETWPERFORMANCE.
 * mapperJson sends the body through Netroid and posts either EnterpriseResponse or
 * FailedEvent(97).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.EnterpriseResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

/**
 * @Function: 获取绩效信息
 */

public class EnterpriseDao extends BaseDao {
	private String TAG = "EnterpriseDao";
	private String requestJson = null;
	private EnterpriseResponse response;
	String requestUrl = null;

	public EnterpriseDao(Context context, HashMap<String, Object> params) {
		super(context);
		try {
			// The map constructor casts each entry. A missing rtype, industry or num unboxes null
			// and throws, and a value of the wrong type throws ClassCastException. In both cases
			// the exception is caught here and requestJson stays null.
			requestJson = gson.toJson(new EnterpriseRequest(params));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETWPERFORMANCE;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							response = gson.fromJson(json,
									new TypeToken<EnterpriseResponse>() {
									}.getType());
							L.d(TAG, json);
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
						super.onError(error);
						postEvent(new FailedEvent(97));
					}

				}, isUpdate);
	}

	/**
	 * Gson writes all seven fields, including industry, whichever constructor created the object.
	 */
	public class EnterpriseRequest extends BaseRequest {
		private String userid;
		private int rtype;
		private int industry;

		private String city;
		private String keyword;
		private int num;
		private String marktime;

		/**
		 * This constructor never sets industry, so industry keeps its default of 0. It also sets
		 * keyword through its setter rather than directly.
		 */
		@SuppressWarnings("unused")
		public EnterpriseRequest(String userid, int rtype, String city,
				String keyword, int num, String marktime) {
			this.userid = userid;
			this.rtype = rtype;
			this.city = city;
			this.setKeyword(keyword);
			this.num = num;
			this.marktime = marktime;
		}

		/**
		 * Example: the map {"userid":"u1","rtype":1,"industry":2,"num":20}, with no city, keyword
		 * or marktime, gives rtype 1, industry 2 and num 20, and leaves the three missing Strings
		 * null.
		 */
		public EnterpriseRequest(HashMap<String, Object> params) {
			this.userid = (String) params.get("userid");
			this.rtype = (Integer) params.get("rtype");
			this.city = (String) params.get("city");
			this.keyword = (String) params.get("keyword");
			this.industry = (Integer) params.get("industry");
			this.num = (Integer) params.get("num");
			this.marktime = (String) params.get("marktime");
		}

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
