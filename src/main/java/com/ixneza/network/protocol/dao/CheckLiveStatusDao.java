/*
 * Asks the live server for a status. The constructor turns the five parameters into a JSON body
 * once, and each mapperJson call sends that same body to liveURL plus CHECKLIVESTATUS, passing the
 * isUpdate flag straight to Netroid. The reply is parsed into CheckLiveStatusResponse and posted.
 * A null result, a parse exception or a network error posts FailedEvent(132) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.CheckLiveStatusResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CheckLiveStatusDao extends BaseDao {

	private String rjson = null;
	private String url = null;
	private String TAG = "CheckLiveStatusDao";
	private CheckLiveStatusResponse response;


	public CheckLiveStatusDao(Context context,String userid,String vid,String id,int type,int qtype){
		super(context);
		try {
			rjson = gson.toJson(new CheckLiveStatusRequest(userid,vid,id,type,qtype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = WebServiceUrl.liveURL+WebServiceUrl.CHECKLIVESTATUS;
		L.i(TAG+"",url);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(url, rjson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					// Parsing runs before logging, so a body that makes fromJson throw is never
					// logged here, only the stack trace.
					response = gson.fromJson(json, new TypeToken<CheckLiveStatusResponse>() {}.getType());
					L.d(TAG,json);
					if (response==null){
						postEvent(new FailedEvent(132));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(132));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(132));
			}
		}, isUpdate);
	}

	/**
	 * Under Gson's default naming, the field names userid, vid, id, type and qtype become the JSON
	 * keys, so renaming any of them changes the request.
	 */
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
}
