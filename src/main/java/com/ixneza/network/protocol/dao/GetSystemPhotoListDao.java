/*
 * Loads the system photo list for one phototype, stores the list in DataCacheHelper and then posts
 * the GetSystemPhotoListResponse. The path is a literal appended to helperURL. A null parse
 * result, any exception and a network error each post FailedEvent(224). Only a successful,
 * non-null parse touches the cache.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetSystemPhotoListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetSystemPhotoListDao extends BaseDao{

	private static final String TAG="GetSystemPhotoListDao";
	private String requestJson = null;
	private GetSystemPhotoListResponse response;
	String requestUrl=null;
	
	public GetSystemPhotoListDao(Context mcontext,int phototype) {
		super(mcontext);
		try {
			requestJson = gson.toJson(new PhotoListRequest(phototype));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+"get_systemphotolist";
		L.i(TAG, requestUrl);
	}
	
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>(){
			@Override
			public void onSuccess(String arg0) {
				try{
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetSystemPhotoListResponse>(){}.getType());
					if(response==null){
						postEvent(new FailedEvent(224));
						return;
					}
					// Whatever getList returns is cached before postEvent, so listeners reading
					// the cache on the event see this reply's list. If this line throws,
					// FailedEvent(224) is posted instead of the response.
					DataCacheHelper.setSystemPhotoList(response.getList());
					postEvent(response);
				}catch(Exception e){
					e.printStackTrace();
					postEvent(new FailedEvent(224));
				}
			}
			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(224));
			}
		},isUpdate);
	}
	
	public class PhotoListRequest{
		private int phototype;
		public PhotoListRequest(int phototype){
			this.phototype = phototype;
		}
	}
}
