/*
 * Saves a new address for a post and reports the outcome as an event. The constructor bundles the
 * user, post and company ids, area, detailed address and default-address flag into the inner
 * request, serializes it, and targets the helperURL host. mapperJson posts that body through
 * Netroid, and a parsed UpdatePostNewAddressResponse is posted. A null parse, a parse exception or
 * a network error each post FailedEvent(172).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.UpdatePostNewAddressResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class UpdatePostNewAddressDao extends BaseDao {
	private String TAG = UpdatePostNewAddressDao.class.getSimpleName();
	private UpdatePostNewAddressResponse response;
	private String requestJson = null;
	String requestUrl = null;

	/**
	 * The request body is fixed here, so sending different address data needs a new instance.
	 */
	public UpdatePostNewAddressDao(Context context, String userid,String postid,String area
			,String detailedaddress, String companyid, int defaultaddress) {
		super(context);
		try {
			UpdatePostNewAddressRequest request = new UpdatePostNewAddressRequest(userid, postid,area,detailedaddress, companyid, defaultaddress);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+ WebServiceUrl.UPDATE_POST_NEW_ADDRESS;

		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String response) {
						try {
							L.d(TAG, response);
							UpdatePostNewAddressDao.this.response = BaseDao.gson
									.fromJson(response,	new TypeToken<UpdatePostNewAddressResponse>() {}.getType());
							if (UpdatePostNewAddressDao.this.response == null) {
								postEvent(new FailedEvent(172));
								return;
							}
							postEvent(UpdatePostNewAddressDao.this.response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(172));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(172));
					}
				}, isUpdate);
	}

	/**
	 * Because this extends BaseRequest, Gson serializes any instance fields declared there along
	 * with these. Field names become the JSON keys.
	 */
	class UpdatePostNewAddressRequest extends BaseRequest {

		String userid;
		String postid;
		String area;
		String detailedaddress;
		String companyid;
		/**
		 * This is an int rather than a boolean, so it goes into the JSON as a number.
		 */
		int defaultaddress;

		public UpdatePostNewAddressRequest(String userid,String postid,String area,
				String detailedaddress, String companyid, int defaultaddress) {
			this.userid = userid;
			this.postid = postid;
			this.area = area;
			this.detailedaddress = detailedaddress;
			this.companyid = companyid;
			this.defaultaddress = defaultaddress;
		}
	}
}
