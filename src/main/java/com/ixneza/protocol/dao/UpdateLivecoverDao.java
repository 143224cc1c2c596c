/*
 * Sends a live-cover image update for one user. The constructor wraps userid, mid and imgurl in
 * the nested UpdateLivecover object, serialises it, and targets the "updatelivecover" path on the
 * helper base URL. mapperJson posts the parsed UpdateLivecoverResponse, or FailedEvent(145) when
 * parsing yields null, parsing throws, or the request itself fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.UpdateLivecoverResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class UpdateLivecoverDao extends BaseDao {

	private String TAG = "UpdateLivecoverDao";
	private String requestJson = null;
	String requestUrl = null;
	private UpdateLivecoverResponse response;
	public UpdateLivecoverDao(Context context, String userid,String mid,String imgurl) {
		super(context);


		try {
			// UpdateLivecover is an inner class, so creating it here relies on this enclosing DAO
			// instance.
			requestJson = gson.toJson(new UpdateLivecover(userid,mid,imgurl));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "updatelivecover";
		L.d(TAG,requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.i(TAG,result);
					response = gson.fromJson(result, new TypeToken<UpdateLivecoverResponse>() {}.getType());


					// An empty reply body parses to null under Gson and is reported with the same
					// code as a parse exception.
					if (response == null) {
						postEvent(new FailedEvent(145));
						return;
					}

					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(145));

				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(145));
			}
		}, isUpdate);
	}

	/**
	 * Holds the request body. gson writes its three fields as the JSON members, so renaming a
	 * field changes what the server receives.
	 */
	public class UpdateLivecover{
		String userid;
		String mid;
		String imgurl;

		public UpdateLivecover(String userid, String mid, String imgurl) {
			this.userid = userid;
			this.mid = mid;
			this.imgurl = imgurl;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getMid() {
			return mid;
		}

		public void setMid(String mid) {
			this.mid = mid;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
	}


}
