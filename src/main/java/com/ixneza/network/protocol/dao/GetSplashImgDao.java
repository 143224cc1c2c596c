/*
 * Fetches the splash-screen image for a given atype. It posts a GetSplashImgResponse, or
 * FailedEvent(130) when the reply is empty or unparsable or the request fails. The endpoint path
 * is a literal appended to helperURL rather than a WebServiceUrl constant.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetSplashImgResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 描述：获取启动页图片
 *
 */
public class GetSplashImgDao extends BaseDao {
	
	private final String TAG = GetSplashImgDao.class.getSimpleName();
	private String requestJson = null;
	private GetSplashImgResponse response;
	private String requestUrl = null;
	
	public GetSplashImgDao(Context mcontext,int atype){
		super(mcontext);
		try{
			requestJson = gson.toJson(new GetSplashImgRequest(atype));
		}catch(Exception e){
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL+"getSplashImg";
		L.i(TAG, requestUrl);
	}
	
	/**
	 * 描述：网络请求
	 * @param isUpdate
	 */
	public void mapperJson(Boolean isUpdate){
		// requestJson and requestUrl are set only in the constructor, so one instance always sends
		// the same atype; a different atype needs a new GetSplashImgDao.
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>(){

			@Override
			public void onSuccess(String arg0) {
				try{
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetSplashImgResponse>(){}.getType());
					if(response==null){
						postEvent(new FailedEvent(130));
						return;
					}
					postEvent(response);
				}catch(Exception e){
					e.printStackTrace();
					postEvent(new FailedEvent(130));
				}
			}

			// super.onError runs first, then the failure event is posted, so subscribers get the
			// same FailedEvent(130) whether the network or the parsing failed.
			@Override
			public void onError(NetroidError arg0) {
				super.onError(arg0);
				postEvent(new FailedEvent(130));
			}
		}, isUpdate);
	}

	public class GetSplashImgRequest{
		private int atype;
		public GetSplashImgRequest(int atype){
			this.atype=atype;
		}
	}
}
