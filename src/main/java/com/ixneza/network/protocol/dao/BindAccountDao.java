/*
 * Sends account-binding data, taken from a caller-supplied map, to the BIND_OTHRE_ACCOUNT path
 * under helperURL. The constructor converts the map into a typed request and serializes it;
 * mapperJson sends the body through Netroid and posts BindAccountResponse, or FailedEvent with
 * code 35 on failure, to the default EventBus.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.BindAccountResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class BindAccountDao extends BaseDao {
	private String TAG="BindAccountDao";
	private BindAccountResponse response;
	private String requestJson=null;
	String requestUrl=null;
	public BindAccountDao(Context context,HashMap<String, Object> hashMap) {
		super(context);
		try { 
			// Any bad map entry makes the request constructor throw; the catch prints it and
			// requestJson stays null.
			requestJson=gson.toJson(new BindAccountRequest(hashMap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+WebServiceUrl.BIND_OTHRE_ACCOUNT;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG,arg0);
					response=(BindAccountResponse) gson.fromJson(arg0, new TypeToken<BindAccountResponse>() {}.getType());
					if (response==null) {
						postEvent(new FailedEvent(35));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(35));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(35));
			}
		},isUpdate);
	}
	public class BindAccountRequest{
		private String userid;
		private String id;
		private String nickname;
		private int optype;
		private int othertype;  //第三方类型

		/**
		 * The map must hold String values under id, userid and nickname and Integer values under
		 * optype and othertype; a missing Integer key unboxes null and throws
		 * NullPointerException, and a value of another type throws ClassCastException.
		 */
		public BindAccountRequest(HashMap<String, Object> hashMap) {
			this.id=(String)hashMap.get("id");
			this.userid=(String)hashMap.get("userid");
			this.nickname=(String)hashMap.get("nickname");
			this.optype=(Integer)hashMap.get("optype");
			this.othertype=(Integer)hashMap.get("othertype");
			
		}
		

	
	}

}
