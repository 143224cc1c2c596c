/*
 * Adds a new address: the constructor serializes the address fields with gson and builds the URL,
 * and mapperJson posts them via Netroid.sendJsonStringRequest. The reply is parsed into
 * AddPostNewAddressResponse and posted as an event. Every failure path posts FailedEvent(171).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.AddPostNewAddressResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 添加新管理地址
 * 
 */
public class AddPostNewAddressDao extends BaseDao {

	private String TAG = AddPostNewAddressDao.class.getSimpleName();

	String requestUrl = null;

	/**
	 * Overwritten by each reply, so repeated mapperJson calls keep only the latest parsed
	 * response.
	 */
	private AddPostNewAddressResponse response;

	private String requestJson = null;

	/**
	 * Field names become the JSON keys. defaultaddress is a primitive int, so gson always writes
	 * it, while null strings are omitted under gson's default settings.
	 */
	class AddPostNewAddressRequest extends BaseRequest {
		String userid;
		String area;
		String detailedaddress;
		String companyid;
		int defaultaddress;

		public AddPostNewAddressRequest(String userid, String area,
				String detailedaddress, String companyid, int defaultaddress) {
			this.userid = userid;
			this.area = area;
			this.detailedaddress = detailedaddress;
			this.companyid = companyid;
			this.defaultaddress = defaultaddress;
		}
	}

	public AddPostNewAddressDao(Context context, String userid, String area,
			String detailedaddress, String companyid, int defaultaddress) {
		super(context);
		try {
			// On an exception the stack trace is printed and requestJson stays null, which makes
			// the send fall back to a body-less GET.
			requestJson = gson.toJson(new AddPostNewAddressRequest(userid, area,
					detailedaddress, companyid, defaultaddress));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.ADD_POST_NEW_ADDRESS;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							response = gson
									.fromJson(
											result,
											new TypeToken<AddPostNewAddressResponse>() {
											}.getType());
							// An empty reply parses to null and is treated as a failure rather
							// than posted.
							if (response == null) {
								postEvent(new FailedEvent(171));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(171));

						}

					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// Network errors and parse failures end in the same FailedEvent(171), so
						// subscribers cannot tell them apart from this event.
						postEvent(new FailedEvent(171));
					}
				}, isUpdate);

	}

}
