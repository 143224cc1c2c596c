/*
 * Sends edits to an interviewer profile and reports the server's answer as an event. The
 * constructor copies a loosely typed parameter map into the inner UpdateInterviewer, serializes
 * it, and targets the helperURL host. mapperJson posts that body through Netroid and parses the
 * reply into an UpdateInterviewerResponse. It posts FailedEvent(32) when the reply parses to null,
 * and FailedEvent(188) when parsing throws or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.UpdateInterviewerResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class UpdateInterviewerDao extends BaseDao{
  	private String TAG="UpdateInterviewerDao";
	private UpdateInterviewerResponse response;
	private String requestJson = null;
	String requestUrl = null;


	/**
	 * A ClassCastException or NullPointerException from copying the map is caught below. The
	 * object is still built, with requestJson left null.
	 */
	public UpdateInterviewerDao(Context context, HashMap<String, Object> params) {
		super(context);
		try {
			UpdateInterviewer request = new UpdateInterviewer(params);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.UPDATE_INTERVIEWER;
		
		L.d(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					UpdateInterviewerDao.this.response = BaseDao.gson.fromJson(
							response,
							new TypeToken<UpdateInterviewerResponse>() {
							}.getType());
					
					if (UpdateInterviewerDao.this.response == null) {
						postEvent(new FailedEvent(32));
						return;
					}

					postEvent(UpdateInterviewerDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(188));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(188));
			}
		}, isUpdate);
	}
	
	public class UpdateInterviewer{
		private String userid;
		private String name;
		private int age;
		private int sex;
		private String photopath;
		private String myjob;
		private String idcardno;
		private int workage;
		private String workyear;
		private int industry;
		private String birthday;
		private String areacode;
		
		/**
		 * age, sex, workage and industry are unboxed from Integer, so each key must be present and
		 * hold an Integer. A missing key throws NullPointerException, and a Long or String value
		 * throws ClassCastException. The map key imgurl fills photopath and position fills myjob,
		 * so the JSON carries the field names rather than the map keys.
		 */
		public UpdateInterviewer(HashMap<String, Object> params){
			userid = (String)params.get("userid");
			name = (String)params.get("name");
			age = (Integer) params.get("age");
			sex = (Integer) params.get("sex");
			photopath = (String) params.get("imgurl");
			myjob = (String) params.get("position");
			idcardno = (String) params.get("idcardno");
			workage = (Integer) params.get("workage");
			workyear =  (String) params.get("workyear");
			industry =  (Integer) params.get("industry");
			birthday =  (String) params.get("birthday");
			areacode =  (String) params.get("areacode");
		}
	}
}
