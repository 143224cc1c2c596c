/*
 * Lists the jobs of one job fair. The constructor serializes userid, the fair id, num, marktime
 * and keyword through the inner GetJobfairJobsRequest and targets an endpoint under HttpUrl.
 * mapperJson logs the body, sends it and handles the reply. A non-null parsed reply is posted
 * without caching. A null parse, an exception in handling, or a network error posts
 * FailedEvent(90).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetJobfairJobsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetJobfairJobsDao extends BaseDao {
	private String TAG = "GetJobfairJobsDao";
	private String requestJson = null;
	String requestUrl = null;
	private GetJobfairJobsResponse response;

	public GetJobfairJobsDao(Context context,String userid,String id,int num,String marktime,String keyword) {
		super(context);
		try {
			// Here keyword is the last argument, while GetJobfairpeopleDao takes keyword before
			// num, so check the order when moving calls between the two.
			requestJson = gson.toJson(new GetJobfairJobsRequest(userid,id,num,marktime,keyword));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETJOBFAIRJOBS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// The logged body is null if serialization failed in the constructor.
		L.i(TAG,requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetJobfairJobsDao.this.response = gson.fromJson(response, new TypeToken<GetJobfairJobsResponse>() {
					}.getType());
					if (GetJobfairJobsDao.this.response != null) {
					} else {
						postEvent(new FailedEvent(90));
						return;
					}
					// Only a non-null reply reaches this post; its content is not inspected.
					postEvent(GetJobfairJobsDao.this.response);
				} catch (Exception x) {
					x.printStackTrace();
					postEvent(new FailedEvent(90));
				}

			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(90));
			}
		}, isUpdate);

	}

	/**
	 * GetJobfairJobs业务类
	 */
	public class GetJobfairJobsRequest extends BaseRequest {
		 private String userid; //用户id
		 private String id; //招聘会id
		 /**
		  * Gson writes num as a JSON number, so a caller passing 0 sends 0 rather than omitting
		  * the field.
		  */
		 private int num;
		 private String marktime;
		 private String keyword;
		public GetJobfairJobsRequest(String userid,String id,int num,String marktime,String keyword) {
			 this.userid=userid;
			 this.id=id;
			 this.num=num;
			 this.marktime=marktime;
			 this.keyword=keyword;
		}
		/**
		 * These accessors can change the fields after construction, but the constructor serializes
		 * an instance it never stores, so later changes never reach requestJson.
		 */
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
