/*
 * Fetches the company rz state for a user and caches it in the XtManager singleton. The
 * constructor serializes a GetCompanyrzRequest, and mapperJson sends it. When parsing yields an
 * object, mapperJson stores response.getIsrz() through setCompanyRz and then posts the response.
 * Exceptions and network errors post a FailedEvent with code 88.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetCompanyrzDao extends BaseDao {

	private String TAG = "GetCompanyrzDao";
	private GetCompanyrzResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public GetCompanyrzDao(Context context, String userid) {
		super(context);
		try {
			GetCompanyrzRequest request = new GetCompanyrzRequest(userid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETCOMPANYRZ;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					response = gson.fromJson(result,
							new TypeToken<GetCompanyrzResponse>() {
							}.getType());
					L.d(TAG, result);
					// Unlike the sibling DAOs, a null parse is not turned into a FailedEvent.
					// XtManager is left untouched, and the null response is still passed to
					// postEvent.
					if (response != null) {
						// The cache is written before the event is posted, so XtManager already
						// holds the new value when the response goes out.
						XtManager.getInstance().setCompanyRz(
								response.getIsrz());
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(88));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(88));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

	/**
	 * The getter and setter allow userid to be read or changed after construction. requestJson is
	 * already built by then, so a later change is not sent.
	 */
	public class GetCompanyrzRequest extends BaseRequest {
		private String userid;

		public GetCompanyrzRequest(String userid) {
			super();
			this.userid = userid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

	}

}
