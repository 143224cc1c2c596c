/*
 * Closes a stream for a user. The constructor builds a JSON body from userid, streamid and qtype
 * and targets liveURL plus CLOSESTREAM, and mapperJson sends it. Success posts the parsed
 * CloseStreamResponse, while a null parse, an exception while parsing or a network error posts
 * FailedEvent(144). The body is fixed at construction, so different values need a new instance.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.CloseStreamResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CloseStreamDao extends BaseDao {

	private String rjson = null;
    private String url = null;
	private CloseStreamResponse response;
	private String TAG = CloseStreamDao.class.getSimpleName();
	
	public CloseStreamDao(Context context, String userid, String streamid,int qtype) {
		super(context);
		try {
			// On a serialization exception rjson stays null, and the later send still goes ahead
			// with it.
			rjson = gson.toJson(new CloseStreamRequest(userid, streamid,qtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = WebServiceUrl.liveURL+WebServiceUrl.CLOSESTREAM;
		L.i(TAG+"",url);
	}


	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(url, rjson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					response = gson.fromJson(json, new TypeToken<CloseStreamResponse>() {}.getType());
					L.d(TAG,json);
					if (response==null){
						postEvent(new FailedEvent(144));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(144));
				}
			}

			@Override
			public void onError(NetroidError error) {
				// super.onError runs before the failure event is posted.
				super.onError(error);
				postEvent(new FailedEvent(144));
			}
		}, isUpdate);
	}

	public class CloseStreamRequest{

		private String userid;
		private String streamid;
		/**
		 * This field is package-private unlike the other two, but Gson still includes it because
		 * it serializes every non-transient field whatever its access.
		 */
		int qtype;

		public CloseStreamRequest(String userid, String streamid,int qtype){
			this.userid = userid;
			this.streamid = streamid;
			this.qtype = qtype;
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
}
