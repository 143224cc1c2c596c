/*
 * Requests one page of comments for an activity and reports the reply as an event. The activity is
 * identified by user and activity id, and the page is chosen by num and marktime. The constructor
 * serializes a GetActCommentListRequest and builds requestUrl from helperURL and the
 * "getactcommentlist" path. mapperJson sends the body through Netroid and posts either
 * GetActCommentListResponse or FailedEvent(127).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetActCommentListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetActCommentListDao extends BaseDao {
	private String TAG = GetActCommentListDao.class.getSimpleName();
	private String requestJson = null;
	/**
	 * Package-private, unlike the other fields, and assigned only in onSuccess.
	 */
	GetActCommentListResponse response;
	private String requestUrl = null;

	public GetActCommentListDao(Context context, String userid, String actid,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetActCommentListRequest(userid,
					actid,num,marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getactcommentlist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String json) {
						try {
							// The raw body is logged before parsing, so even replies that cannot
							// be parsed appear in the log.
							L.d(TAG, json);
							response = gson
									.fromJson(
											json,
											new TypeToken<GetActCommentListResponse>() {
											}.getType());

							if (response == null) {
								postEvent(new FailedEvent(127));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(127));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(127));
					}

				}, isUpdate);
	}

	/**
	 * Unlike most request classes here, it does not extend BaseRequest, so nothing from
	 * BaseRequest is added to this body.
	 */
	public class GetActCommentListRequest {
		private String userid;
		private String actid;
		private int num;
		private String marktime;

		@SuppressWarnings("unused")
		public GetActCommentListRequest(String userid, String actid,int num,String marktime) {
			this.userid = userid;
			this.actid = actid;
			this.num = num;
			this.marktime = marktime;
		}

	}
}
