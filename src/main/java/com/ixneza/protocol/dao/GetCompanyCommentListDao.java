/*
 * Requests a page of company comments from the helper service. The constructor serializes userid,
 * companyid, num and marktime into requestJson and fixes the URL, then mapperJson sends the
 * request through Netroid and answers through postEvent. Callers construct first and then call
 * mapperJson, and each call sends a new request. Success posts the parsed
 * GetCompanyCommentListResponse; a null parse, a parse exception or a transport error posts a
 * FailedEvent with code 124.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetCompanyCommentListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetCompanyCommentListDao extends BaseDao {

	private String TAG = GetCompanyCommentListDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	GetCompanyCommentListResponse response;

	public GetCompanyCommentListDao(Context context, String userid,
			String companyid, int num, String marktime) {
		super(context);
		try {
			GetCompanyCommentListRequest request = new GetCompanyCommentListRequest(
					userid, companyid, num, marktime);
			// If building or serializing the request throws, requestJson stays null and mapperJson
			// still sends it.
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getcompanycommentlist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG, result);
					response = gson.fromJson(result,
							new TypeToken<GetCompanyCommentListResponse>() {
							}.getType());
					// Gson returns null for an empty body, so that case becomes failure code 124
					// instead of a null event.
					if (response == null) {
						postEvent(new FailedEvent(124));
						return;
					}
					postEvent(response);

				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(124));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// The listener's base error handling runs first, then the failure is posted.
				super.onError(error);
				postEvent(new FailedEvent(124));
			}

		};
		Netroid.sendJsonStringRequest(requestUrl, requestJson, listener,
				isUpdate);
	}

	/**
	 * Holds the four request values for gson to serialize; only the constructor above creates it.
	 */
	public class GetCompanyCommentListRequest {
		private String userid;
		private String companyid;
		private int num;
		private String marktime;

		public GetCompanyCommentListRequest(String userid, String companyid,
				int num, String marktime) {
			super();
			this.userid = userid;
			this.companyid = companyid;
			this.num = num;
			this.marktime = marktime;
		}

	}

}
