/*
 * Sends userid, streamid and qtype as JSON to the liveURL-based CLOSESTREAM endpoint. The
 * constructor builds rjson and url once. mapperJson posts them and turns the reply into a
 * CloseStreamResponse event on the default bus. It posts FailedEvent(144) instead on an empty or
 * malformed reply or on a request error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.CloseStreamResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CloseStreamDao extends BaseDao {
	private CloseStreamResponse response;
	private String rjson = null;
	private String url = null;
	private String TAG = CloseStreamDao.class.getSimpleName();

	public CloseStreamDao(Context context, String userid, String streamid,int qtype) {
		super(context);
		try {
			rjson = gson.toJson(new CloseStreamRequest(userid, streamid,qtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = WebServiceUrl.liveURL + WebServiceUrl.CLOSESTREAM;
		L.i(TAG, url);
	}

	/**
	 * qtype is package-private while the other two fields are private. Gson serializes all three
	 * regardless of access, under their field names.
	 */
	@SuppressWarnings("serial")
	public class CloseStreamRequest {

		private String userid;
		private String streamid;
		int qtype;

		public CloseStreamRequest(String userid, String streamid,int qtype) {
			this.userid = userid;
			this.streamid = streamid;
			this.qtype=qtype;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getStreamid() {
			return streamid;
		}

		public void setStreamid(String streamid) {
			this.streamid = streamid;
		}

		public int getQtype() {
			return qtype;
		}

		public void setQtype(int qtype) {
			this.qtype = qtype;
		}

	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(url, rjson, new Listener<String>() {
			@Override
			public void onSuccess(String arg0) {
				try {
					// Parsing runs before logging, so a parse exception leaves the raw reply
					// unlogged.
					response = gson.fromJson(arg0,
							new TypeToken<CloseStreamResponse>() {
							}.getType());
					L.d(TAG, arg0);
					if (response == null) {
						postEvent(new FailedEvent(144));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(144));
				}
			}

			// Runs the inherited onError first, then posts FailedEvent(144).
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(144));
			};
		}, isUpdate);
	}
}
