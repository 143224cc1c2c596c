/*
 * Submits a video resume entry (user, id, content, cover image and video URL) and publishes the
 * reply as an event. The constructor serializes an inner AddvideoresumeRequest and remembers the
 * id. mapperJson sends the JSON, and a parsed AddvideoresumeResponse gets that id before it is
 * posted, so the posted response carries the id the request was made for. Empty, unparsable or
 * failed replies post FailedEvent(103) instead.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.AddvideoresumeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class AddvideoresumeDao extends BaseDao {
	private String TAG = "AddvideoresumeDao";
	private String requestJson = null;
	private String requestUrl = null;
	private AddvideoresumeResponse response;
	/**
	 * A copy of the request id, kept apart from the serialized body so onSuccess can put it on the
	 * response.
	 */
	private String vid = "";

	public AddvideoresumeDao(Context context, String userid, String id,
			String content, String cvideoimg, String cvideourl) {
		super(context);
		try {
			requestJson = gson.toJson(new AddvideoresumeRequest(userid, id,
					content, cvideoimg, cvideourl));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "addvideoresume";
		vid = id;
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.d(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							L.d(TAG, json);
							response = gson
									.fromJson(
											json,
											new TypeToken<AddvideoresumeResponse>() {
											}.getType());
							// A null parse result and an exception both end in FailedEvent(103),
							// the same event as a transport error.
							if (response == null) {
								postEvent(new FailedEvent(103));
								return;
							}
							// Set before posting so handlers receive the id this request was sent
							// with, whatever the reply itself contained.
							response.setVid(vid);
							postEvent(response);
						} catch (Exception ex) {
							ex.printStackTrace();
							postEvent(new FailedEvent(103));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(103));
					}
				}, isUpdate);
	}
	/**
	 * Gson writes these field names as the JSON keys of the request body, so renaming a field
	 * changes what the server receives.
	 */
	public class AddvideoresumeRequest extends BaseRequest {
		private String userid;
		private String id;
		private String content;
		private String cvideoimg;
		private String cvideourl;

		public AddvideoresumeRequest(String userid, String id, String content,
				String cvideoimg, String cvideourl) {
			super();
			this.userid = userid;
			this.id = id;
			this.content = content;
			this.cvideoimg = cvideoimg;
			this.cvideourl = cvideourl;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCvideoimg() {
			return cvideoimg;
		}

		public void setCvideoimg(String cvideoimg) {
			this.cvideoimg = cvideoimg;
		}

		public String getCvideourl() {
			return cvideourl;
		}

		public void setCvideourl(String cvideourl) {
			this.cvideourl = cvideourl;
		}

	}
}
