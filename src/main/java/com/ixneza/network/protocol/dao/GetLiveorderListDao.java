/*
 * Loads a page of a user's live orders. The constructor serializes userid, type, num and marktime
 * and sets the URL to liveURL plus GET_LIVEORDERLIST, logging it. mapperJson posts the JSON
 * through Netroid, logs the reply and parses it into a GetLiveorderlistResponse, which is posted
 * as an event. A null parse, a thrown exception or a Netroid error each post FailedEvent(152).
 * Each successful parse overwrites the response field.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetLiveorderlistResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetLiveorderListDao extends BaseDao {
	private String TAG = "GetLiveorderListDao";
	private String requestJson = null;
	private GetLiveorderlistResponse response;
	private String requestUrl = null;
	/**
	 * The arguments are forwarded in order; here num comes before marktime, the reverse of
	 * GetLiveOrderListsDao.
	 */
	public GetLiveorderListDao(Context context, String userid, int type,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetLiveorderListRequest(userid, type, num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl= WebServiceUrl.liveURL + WebServiceUrl.GET_LIVEORDERLIST;
		L.i(TAG,requestUrl);
	}

	/**
	 * Unlike GetLiveOrderListsRequest, this does not extend BaseRequest, so only the four fields
	 * declared here are serialized.
	 */
	public class GetLiveorderListRequest {

		private String userid;
		private int type;
		private int num;
		private String marktime;

		public GetLiveorderListRequest(String userid, int type, int num,String marktime) {
			this.userid = userid;
			this.type = type;
			this.num = num;
			this.marktime = marktime;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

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
	}

	/**
	 * Each call sends the body built in the constructor; the getters and setters on the request
	 * have no effect, because that object is not kept.
	 */
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson.fromJson(arg0,
									new TypeToken<GetLiveorderlistResponse>() {
									}.getType());
							// A reply that parses to null is reported as FailedEvent(152), and
							// returning avoids posting it too.
							if (response == null) {
								postEvent(new FailedEvent(152));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(152));
						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(152));
					}
				}, isUpdate);
	}

}
