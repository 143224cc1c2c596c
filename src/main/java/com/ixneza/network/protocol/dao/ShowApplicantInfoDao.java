/*
 * Fetches one applicant's details from the server and delivers them as an event. The constructor
 * serializes the user id and aid into a JSON body once and fixes the endpoint URL. mapperJson then
 * posts that body through Netroid, and the listener parses the reply into a
 * ShowApplicantInfoResponse. Every outcome reaches postEvent: the parsed response on success, or
 * FailedEvent(9) when the reply parses to null, parsing throws, or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ShowApplicantInfoRequest;
import com.ixneza.network.protocol.response.ShowApplicantInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ShowApplicantInfoDao extends BaseDao{
  	private String TAG="ShowApplicantInfoDao";
	private ShowApplicantInfoResponse response;
	private String requestJson = null;
	String requestUrl = null;


	public ShowApplicantInfoDao(Context context, String userid,String aid) {
		super(context);
		// A serialization failure is only printed, and requestJson stays null for the later send.
		try {
			ShowApplicantInfoRequest request = new ShowApplicantInfoRequest(userid, aid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.SHOW_APPLICANT_INFO;
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					ShowApplicantInfoDao.this.response = BaseDao.gson.fromJson(
							response,
							new TypeToken<ShowApplicantInfoResponse>() {
							}.getType());
					// Gson returns null for an empty body, so that case is reported as a failure
					// instead of being posted.
					if (ShowApplicantInfoDao.this.response == null) {
						postEvent(new FailedEvent(9));
						return;
					}

					postEvent(ShowApplicantInfoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(9));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(9));
			}
		}, isUpdate);
	}
}
