/*
 * Sends a user id, phone number, icode, job info id and a video URL and image to the
 * answerquestionforjob endpoint under helperURL. The constructor serializes the
 * AnswerQuestionRequest once; mapperJson logs and sends that body through Netroid, passing
 * isUpdate along unchanged. Results go out on the default EventBus: the parsed
 * AnswerQuestionResponse on success, or FailedEvent with code 108 when the reply is empty, fails
 * to parse or the request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.AnswerQuestionResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * @Description: 回答职位提问***
 */
public class AnswerQuestionDao extends BaseDao {
	private String TAG="AnswerQuestionDao";
	private AnswerQuestionResponse response;
	private String requestJson=null; 
	private String requestUrl=null;
	public AnswerQuestionDao(Context context,String userid,String phonenum,String icode,
			String  jobinfoid,String videourl,String videoimg) {
		super(context);
		try {
			// If serialization throws, the exception is only printed, requestJson stays null, and
			// mapperJson sends that null body.
			requestJson=gson.toJson(new AnswerQuestionRequest(userid,phonenum,icode, jobinfoid, videourl, videoimg));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+"answerquestionforjob";
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG,arg0);
					// A blank reply makes fromJson return null and malformed JSON throws into the
					// catch below, so both end as FailedEvent code 108.
					response=(AnswerQuestionResponse) gson.fromJson(arg0, new TypeToken<AnswerQuestionResponse>() {}.getType());
					if (response==null) {
						postEvent(new FailedEvent(108));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(108));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(108));
			}
		},isUpdate);
	}
	/**
	 * Gson serializes these private fields directly, along with any inherited from BaseRequest;
	 * the getters and setters play no part in the JSON.
	 */
	public class AnswerQuestionRequest extends BaseRequest{
		private String userid;
		private String phonenum;
		private String icode;
		private String jobinfoid;
		private String videourl;
		private String videoimg;
		
		
		public AnswerQuestionRequest(String userid, String phonenum,
				String icode, String jobinfoid, String videourl, String videoimg) {
			super();
			this.userid = userid;
			this.phonenum = phonenum;
			this.icode = icode;
			this.jobinfoid = jobinfoid;
			this.videourl = videourl;
			this.videoimg = videoimg;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getPhonenum() {
			return phonenum;
		}
		public void setPhonenum(String phonenum) {
			this.phonenum = phonenum;
		}
		public String getIcode() {
			return icode;
		}
		public void setIcode(String icode) {
			this.icode = icode;
		}
		public String getJobinfoid() {
			return jobinfoid;
		}
		public void setJobinfoid(String jobinfoid) {
			this.jobinfoid = jobinfoid;
		}
		public String getVideourl() {
			return videourl;
		}
		public void setVideourl(String videourl) {
			this.videourl = videourl;
		}
		public String getVideoimg() {
			return videoimg;
		}
		public void setVideoimg(String videoimg) {
			this.videoimg = videoimg;
		}
		
	}

}
