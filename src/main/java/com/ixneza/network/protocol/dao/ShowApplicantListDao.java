/*
 * Requests a page of applicants for a job posting and reports the result as an event. The
 * constructor packs user id, jobinfoid, type, city, page and lastmarktime into a
 * ShowApplicantListRequest, serializes it once, and logs the endpoint URL. mapperJson sends that
 * stored body via Netroid, and the reply is parsed into a ShowApplicantListResponse and posted. A
 * null parse, a parse exception or a network error each post FailedEvent(8) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ShowApplicantListRequest;
import com.ixneza.network.protocol.response.ShowApplicantListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ShowApplicantListDao extends BaseDao{
  	private String TAG="ShowApplicantListDao";
	private ShowApplicantListResponse response;
	private String requestJson = null;
	String requestUrl = null;


	/**
	 * Each page needs a new instance, because the body is built here and mapperJson only resends
	 * it.
	 */
	public ShowApplicantListDao(Context context, String userid,String jobinfoid, int type,
			String city, int page,String lastmarktime) {
		super(context);
		try {
			ShowApplicantListRequest request = new ShowApplicantListRequest(userid, jobinfoid,type,city,page,lastmarktime);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.SHOW_APPLICANT_LIST;
		
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					// The field is overwritten on every successful reply, so it holds only the
					// latest page.
					ShowApplicantListDao.this.response = BaseDao.gson.fromJson(
							response,
							new TypeToken<ShowApplicantListResponse>() {
							}.getType());
					if (ShowApplicantListDao.this.response == null) {
						postEvent(new FailedEvent(8));
						return;
					}

					postEvent(ShowApplicantListDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(8));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(8));
			}
		}, isUpdate);
	}
}
