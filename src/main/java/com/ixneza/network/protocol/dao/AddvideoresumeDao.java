/*
 * Adds a video resume: the constructor serializes the map into AddvideoresumeRequest and keeps the
 * map's "id" as vid. mapperJson sends the JSON, parses the reply into AddvideoresumeResponse and
 * stamps it with vid before posting. Every failure path posts FailedEvent(103).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.AddvideoresumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

/**
 * 添加视频简历
 * 
 */
public class AddvideoresumeDao extends BaseDao {

	private String TAG = "AddvideoresumeDao";

	private String requestUrl = null;

	private AddvideoresumeResponse response;

	/**
	 * Copied onto the response in onSuccess, so subscribers receive the id the request was built
	 * with.
	 */
	private String vid = "";

	private String requestJson = null;

	public AddvideoresumeDao(Context context, HashMap<String, Object> map) {
		super(context);
		try {
			requestJson = gson.toJson(new AddvideoresumeRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path segment is a literal here, not a WebServiceUrl constant like in the other
		// requests.
		requestUrl = WebServiceUrl.helperURL + "addvideoresume";
		// Read after the try, so vid is set even when JSON building failed and requestJson is
		// null.
		vid = (String) map.get("id");
		L.d(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		L.d(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String result) {
						try {
							L.d(TAG, result);
							response = gson.fromJson(result,
									new TypeToken<AddvideoresumeResponse>() {
									}.getType());
							if (response == null) {
								postEvent(new FailedEvent(103));
								return;
							}
							// Set only on a successful parse; failure events carry no id.
							response.setVid(vid);
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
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

	public class AddvideoresumeRequest extends BaseRequest {

		private String userid;
		private String id;
		private String content;
		private String cvideoimg;
		private String cvideourl;
		private long duration;
		private long time;

		public AddvideoresumeRequest(HashMap<String, Object> map) {
			this.userid = (String) map.get("userid");
			this.id = (String) map.get("id");
			this.content = (String) map.get("content");
			this.cvideoimg = (String) map.get("cvideoimg");
			this.cvideourl = (String) map.get("cvideourl");
			// Unboxing requires Long values. A missing key throws NullPointerException and an
			// Integer throws ClassCastException, and either is caught by the constructor, leaving
			// requestJson null.
			this.duration = (Long) map.get("duration");
			this.time = (Long) map.get("time");
		}

	}

}
