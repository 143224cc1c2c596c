/*
 * Sends a user id, an image id, an image URL and the int rz to HttpUrl plus COMPANYRZ. The
 * constructor serializes a CompanyrzRequest, which is a BaseRequest subclass, and mapperJson sends
 * it with the caller's isUpdate flag. The parsed CompanyrzResponse is posted on success.
 * FailedEvent(87) is posted when parsing yields null, parsing throws, or Netroid reports an error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.CompanyrzResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class CompanyrzDao extends BaseDao{
	
	private String TAG = "CompanyrzDao";
	private CompanyrzResponse response;
	private String requestJson = null;
	String requestUrl=null;
	public CompanyrzDao(Context context, String userid,String imgid,String imgurl,int rz) {
		super(context);
		try
		{
			// Gson includes inherited fields, so any fields declared in BaseRequest are serialized
			// along with these four.
			requestJson   = gson.toJson(new CompanyrzRequest(userid,imgid,imgurl,rz));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl  = WebServiceUrl.HttpUrl+WebServiceUrl.COMPANYRZ;
		L.i(TAG+"",requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String json) {
				try {
					
					// Parsing comes before the log call, so a body that makes fromJson throw is
					// not logged.
					response = gson.fromJson(json, new TypeToken<CompanyrzResponse>() {}.getType());
					L.d(TAG,json);
					if (response==null){
						postEvent(new FailedEvent(87));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(87));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(87));
			}
		}, isUpdate);
	}
	
	/**
	 * Gson reads fields, not getters, and the object is serialized right after it is built, so the
	 * setters cannot change the body that was already made.
	 */
	public class CompanyrzRequest extends BaseRequest{
		private String userid;
		private String imgid;
		private String imgurl;
		private int rz;
		public CompanyrzRequest(String userid,String imgid,String imgurl,int rz) {
			this.userid = userid;
			this.imgid = imgid;
			this.imgurl = imgurl;
			this.rz = rz;
		}
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getImgid() {
			return imgid;
		}
		public void setImgid(String imgid) {
			this.imgid = imgid;
		}
		public int getRz() {
			return rz;
		}
		public void setRz(int rz) {
			this.rz = rz;
		}
		public String getImgurl() {
			return imgurl;
		}
		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
		
	}
}
