/*
 * Fetches a page of comments for one activity. The constructor serializes the user id, activity
 * id, page size and marktime into JSON and points the request at helperURL followed by the literal
 * path getactcommentlist. mapperJson sends it with Netroid and posts either the parsed
 * GetActCommentListResponse or a FailedEvent with code 127.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetActCommentListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetActCommentListDao extends BaseDao{

	private String TAG = GetActCommentListDao.class.getSimpleName();

	/**
	 * Package-private, and overwritten by each successful parse.
	 */
	GetActCommentListResponse response;

	private String requestJson = null;
	private String requestUrl = null;

	public GetActCommentListDao(Context context, String userid, String actid,
							 int num, String marktime) {
		super(context);

		try {
			requestJson = gson.toJson(new GetActCommentListRequest(userid, actid,
					num, marktime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The path is written as a literal here rather than taken from a WebServiceUrl constant,
		// so a change to the server path has to be made on this line.
		requestUrl = WebServiceUrl.helperURL
        		+"getactcommentlist";
		
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean addTokenHeader) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String json) {
						try {
							// Logging comes before parsing, so a reply that throws during parsing
							// is still recorded.
							L.d(TAG, json);
							response = gson.fromJson(
									json,new TypeToken<GetActCommentListResponse>(){}.getType());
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
				}, addTokenHeader);
	}

	/**
	 * Does not extend BaseRequest, so none of BaseRequest's fields are added to this body.
	 */
	public class GetActCommentListRequest {

		public GetActCommentListRequest(String userid, String actid, int num,
				String marktime) {
			super();
			this.userid = userid;
			this.actid = actid;
			this.num = num;
			this.marktime = marktime;
		}

		private String userid;
		private String actid;
		private int num;
		private String marktime;

	}
}
