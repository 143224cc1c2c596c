/*
 * Sends a user id and an integer open value to the main service's ISOPENMYSPACE endpoint and
 * delivers the outcome as an event. The constructor serializes the nested OpenSpaceRequest once.
 * mapperJson sends it and posts OpenSpaceResponse or FailedEvent(80).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.OpenSpaceResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**设置个人空间是否开放
 * 
 */
public class OpenSpaceDao extends BaseDao {
	private OpenSpaceResponse response;
	/**
	 * The tag text differs from the class name, so log filters must use OpenSpacialDao.
	 */
	private String TAG = "OpenSpacialDao";
	private String requestJson = null;
	String requestUrl = null;

	public OpenSpaceDao(Context context, String userid, int open) {
		super(context);

		try {
			// If toJson throws, requestJson remains null and mapperJson sends null as the body.
			requestJson = gson.toJson(new OpenSpaceRequest(userid, open));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.ISOPENMYSPACE;
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String json) {
						try {
							
							response = gson.fromJson(json, new TypeToken<OpenSpaceResponse>() {
							}.getType());

							// The body is logged only after Gson has parsed it without throwing.
							L.d(TAG, json);
							if (response == null) {
								postEvent(new FailedEvent(80));
								return;
							}
							postEvent(response);
							
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(80));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						
						postEvent(new FailedEvent(80));
					}

				}, isUpdate);
	}

	 /**
	  * This is an inner, non-static class, so creating it needs the enclosing DAO, which the
	  * constructor supplies implicitly. Gson serializes userid and open plus any fields inherited
	  * from BaseRequest and skips the outer reference. The getters and setters play no part in the
	  * JSON.
	  */
	 public class OpenSpaceRequest extends BaseRequest {
		  private String userid;
		  private int open;
		public OpenSpaceRequest(String userid, int open) {
			this.userid = userid;
			this.open = open;
		}
	     
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public int getOpen() {
			return open;
		}

		public void setOpen(int open) {
			this.open = open;
		}

	 }
	
}
