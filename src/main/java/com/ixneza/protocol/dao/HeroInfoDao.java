/*
 * Requests info for an id on behalf of a user from the getherohuiinfo endpoint under
 * WebServiceUrl.HttpUrl. The body comes from the nested HeroInfoRequest. mapperJson sends the
 * request through Netroid and posts either the parsed HeroInfoResponse or FailedEvent(61). That
 * code is posted for a null parse, a parse exception and a network error alike.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.HeroInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class HeroInfoDao extends BaseDao {
	/**
	 * Unlike the sibling DAOs, the tag here is final, so it cannot be reassigned after
	 * construction.
	 */
	private final String TAG = "HeroInfoDao";
	private HeroInfoResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	public HeroInfoDao(Context context,String userid, String id) {
		super(context);
		try {
			requestJson = gson.toJson(new HeroInfoRequest(userid, id));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The endpoint is built on HttpUrl rather than helperURL, so it moves with that base
		// constant.
		requestUrl = WebServiceUrl.HttpUrl + "getherohuiinfo";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							response = gson
									.fromJson(
											arg0,
											new TypeToken<HeroInfoResponse>() {
											}.getType());
							// Gson returns null for an empty body, and that case becomes failure
							// code 61 instead of a posted response.
							if (response == null) {
								postEvent(new FailedEvent(61));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(61));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(61));
					}
				}, isUpdate);

	}
	/**
	 * Unlike the other request holders here, this class does not extend BaseRequest, so the body
	 * carries only userid and id and none of the fields that base may add.
	 */
	public class HeroInfoRequest{
		String userid;
		String id;
		public HeroInfoRequest(String userid, String id) {
			super();
			this.userid = userid;
			this.id = id;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
	}
}
