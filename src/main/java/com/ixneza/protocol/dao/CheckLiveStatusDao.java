/*
 * Asks the liveURL-based CHECKLIVESTATUS endpoint about the status for a userid, vid, id, type and
 * qtype, and publishes the answer on the default event bus. The constructor serializes the five
 * values once into rjson. mapperJson sends rjson to url and turns the reply into a
 * CheckLiveStatusResponse event or into FailedEvent(132).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.CheckLiveStatusResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CheckLiveStatusDao extends BaseDao {
	private CheckLiveStatusResponse response;
	private String rjson = null;
	private String url = null;
	private String TAG = "CheckLiveStatusDao";

	public CheckLiveStatusDao(Context context,String userid,String vid,String id,int type,int qtype){
		super(context);
			try {
				rjson = gson.toJson(new CheckLiveStatusRequest(userid, vid, id,type,qtype));
			} catch (Exception e) {
				e.printStackTrace();
			}
			url = WebServiceUrl.liveURL+WebServiceUrl.CHECKLIVESTATUS;
			L.i(TAG,url);
	}
	/**
	 * Gson body with no accessors; its five fields, two of them ints, become JSON keys with the
	 * same names.
	 */
	@SuppressWarnings("serial")
	public class CheckLiveStatusRequest{
		private String userid;
		private String vid;
		private String id;
		private int type;
		private int qtype;
		public CheckLiveStatusRequest(String userid,String vid,String id,int type,int qtype){
			this.userid = userid;
			this.vid = vid;
			this.id = id;
			this.type = type;
			this.qtype = qtype;
		}
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(url, rjson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							// Parsing runs before the log line, so when fromJson throws, the raw
							// reply is not logged and only the stack trace is printed.
							response = gson.fromJson(arg0,new TypeToken<CheckLiveStatusResponse>(){}.getType());
							L.d(TAG, arg0);
							if (response == null) {
								postEvent(new FailedEvent(132));
								return;
							}
							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(132));
						}
					}
					// Request failures post the same FailedEvent(132) as a null or unparseable
					// reply.
					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(132));
					};
				}, isUpdate);
	}
}
