/*
 * Fetches the discussion for one wclass. The constructor serialises the nested
 * WclassdiscussRequest, built from userid and wclassid, and targets HttpUrl plus
 * GET_WCLASS_DISCUSS. mapperJson sends it and posts the parsed WclassdiscussResponse, or
 * FailedEvent(63) for a null parse, a parsing exception or a transport failure.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.WclassdiscussResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class WclassdiscussDao extends BaseDao {
	private final String TAG = "WclassdiscussDao";
	private String requestJson = null;
	private String requestUrl = null;
	private WclassdiscussResponse response;

	public WclassdiscussDao(Context context, String userid, String wclassid) {
		super(context);
		try {
			// The wclassid argument is stored in the request's id field, so it is sent under that
			// field's name rather than as wclassid.
			requestJson = gson.toJson(new WclassdiscussRequest(userid, wclassid));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_WCLASS_DISCUSS;
	}

	/**
	 * isUpdate is a boxed Boolean here, unlike the primitive boolean in the other DAOs, and is
	 * forwarded unchanged.
	 */
	public void mapperJson(Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG, result);
					response = gson.fromJson(result, new TypeToken<WclassdiscussResponse>() {}.getType());

					if (response == null) {
						postEvent(new FailedEvent(63));
						return;
					}

					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(63));

				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(63));
			}
		}, isUpdate);
	}

	/**
	 * A non-static inner class, so it can only be built through an enclosing WclassdiscussDao;
	 * gson serialises its userid and id fields as the request body.
	 */
	public class WclassdiscussRequest {
		private String userid;
		private String id;

		public WclassdiscussRequest(String userid, String id) {
			this.userid = userid;
			this.id = id;
		}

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
	}
}
