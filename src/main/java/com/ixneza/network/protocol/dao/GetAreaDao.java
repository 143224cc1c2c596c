/*
 * Downloads the area list for a numeric type and hands it to AreaParseHelper, which builds its
 * area data on a separate thread. The constructor puts the type into the URL path and serializes
 * an empty request body, and mapperJson sends it. A parsed reply is not posted as an event. Only
 * failures post a FailedEvent: 215 for an exception while handling the reply, and 197 for a
 * network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.AreaResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;
import com.ixneza.widget.bean.AreaParseHelper;

/**
 * 获取地区
 */
public class GetAreaDao extends BaseDao {
	private String TAG = "GetAreaDao";
	private AreaResponse response;

	String requestUrl = null;
	private String requestJson = null;

	public GetAreaDao(Context mContext, int type) {
		super(mContext);
		try {
			requestJson = gson.toJson(new GetAreaRequest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: type 2 gives HttpUrl + GET_AREACODE_LIST + "/2".
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_AREACODE_LIST+"/"+type;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetAreaDao.this.response = gson.fromJson(response, new TypeToken<AreaResponse>() {
					}.getType());
					// A null reply or a null list falls through without posting either a result or
					// a failure.
					if(GetAreaDao.this.response != null && GetAreaDao.this.response.getList() != null)
					{
						// 在后台线程初始化地区列表
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								AreaParseHelper.getInstance().initAreaList(GetAreaDao.this.response.getList());
							}
						}).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(215));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(197));
			}
		}, isUpdate);
	}

	/**
	 * Has no fields, so gson writes it as an empty JSON object.
	 */
	public class GetAreaRequest {

	}
}
