/*
 * Sends a company's picture list for one user and company to the server and turns the reply into
 * an event. The constructor serializes an EditCompanyPicListRequest into requestJson with the
 * inherited Gson and builds requestUrl. mapperJson then posts that body through Netroid and, in
 * the callback, publishes either the parsed EditCompanyPicListResponse or a FailedEvent with code
 * 153 through postEvent. The constructor must run before mapperJson, because both fields that
 * mapperJson sends are set only there.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.EditCompanyPicListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.enterprise.info.CompanyAdvertiseItem;
import com.ixneza.util.L;

import java.util.ArrayList;

public class EditCompanyPicListDao extends BaseDao {
	private EditCompanyPicListResponse response;
	private final String TAG = EditCompanyPicListDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;

	public EditCompanyPicListDao(Context context, String userid, String companyid, ArrayList<CompanyAdvertiseItem> list) {
		super(context);
		try {
			// If serialization throws, the exception is only printed and requestJson stays null,
			// and mapperJson still sends that null body.
			requestJson = gson.toJson(new EditCompanyPicListRequest(userid, companyid, list));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.EDIT_COMPANY_PIC_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(Boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					L.d(TAG, json);
					// Gson returns null for an empty body, and that null result takes the same
					// failure path as a parse exception.
					response = gson.fromJson(json, new TypeToken<EditCompanyPicListResponse>() {
					}.getType());

					if (response == null) {
						postEvent(new FailedEvent(153));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(153));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(153));
			}

		}, isUpdate);
	}

	/**
	 * Gson writes its three fields by name as the request body, with the picture list serialized
	 * item by item.
	 */
	public class EditCompanyPicListRequest extends BaseRequest {
		private String userid;
		private String companyid;
		private ArrayList<CompanyAdvertiseItem> list;

		@SuppressWarnings("unused")
		public EditCompanyPicListRequest(String userid, String companyid, ArrayList<CompanyAdvertiseItem> list) {
			this.userid = userid;
			this.companyid = companyid;
			this.list = list;
		}

	}

}
