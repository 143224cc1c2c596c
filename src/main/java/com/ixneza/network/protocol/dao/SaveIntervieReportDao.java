/*
 * Builds an interview-report save request from a map and posts it as JSON to the helper service,
 * reporting the result as one event. The constructor copies the map into a SaveIntervieReport,
 * serializes it once with the inherited gson and fixes the URL. mapperJson must be called
 * afterwards to send that stored JSON. The listener parses the reply into a
 * SaveIntervieReportResponse and hands either it or a FailedEvent carrying 213 to postEvent.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.SaveIntervieReportResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class SaveIntervieReportDao extends BaseDao {

	private String TAG = SaveIntervieReportDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private SaveIntervieReportResponse response;

	public SaveIntervieReportDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			// Any exception from reading the map is caught here and only printed. requestJson then
			// stays null, yet the URL below is still set and mapperJson still sends.
			requestJson = gson.toJson(new SaveIntervieReport(map));

		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.SAVE_INTERVIEW_REPORT;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {

		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);
							// Gson returns null for an empty body, so the check below turns that
							// case into the same 213 failure event as a parse exception.
							response = gson.fromJson(arg0,
									new TypeToken<SaveIntervieReportResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(213));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(213));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						// 请求失败
						postEvent(new FailedEvent(213));
					}
				}, isUpdate);
	}

	public class SaveIntervieReport {
		String recordid;
		float expression_score;
		String expression_cause;
		float mag_lead_score;
		String mag_lead_cause;
		float lgc_expr_score;
		String lgc_expr_cause;
		float skill_score;
		float exp_score;
		float job_score;
		String comment;

		public SaveIntervieReport(HashMap<String, Object> map) {
			this.recordid = (String) map.get("recordid");
			// Each score is cast to Float and auto-unboxed into a float field. A missing score key
			// therefore throws NullPointerException, and a value stored as Double or Integer
			// throws ClassCastException. A missing string key just leaves that field null.
			this.expression_score = (Float) map.get("expression_score");
			this.expression_cause = (String) map.get("expression_cause");
			this.mag_lead_score = (Float) map.get("mag_lead_score");
			this.mag_lead_cause = (String) map.get("mag_lead_cause");
			this.lgc_expr_score = (Float) map.get("lgc_expr_score");
			this.lgc_expr_cause = (String) map.get("lgc_expr_cause");
			this.skill_score = (Float) map.get("skill_score");
			this.exp_score = (Float) map.get("exp_score");
			this.job_score = (Float) map.get("job_score");
			this.comment = (String) map.get("comment");

		}

	}
}
