/*
 * Sends a user id, company id and a list of MainProductItem objects to the
 * BATCH_UPDATE_MAIN_PRODUCTS path under helperURL. The whole list is serialized into the request
 * body when the DAO is built; mapperJson sends that body through Netroid and posts the parsed
 * BatchUpdateMainProductsResponse, or FailedEvent with code 178 on failure, to the default
 * EventBus.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.classes.MainProductItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.BatchUpdateMainProductsResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.List;

/**
 * 编辑主要产品
 *
 */
public class BatchUpdateMainProductsDao  extends BaseDao {
	private String TAG=BatchUpdateMainProductsDao.class.getSimpleName();
	private BatchUpdateMainProductsResponse response;
	private String requestJson=null;
	String requestUrl=null;
	public BatchUpdateMainProductsDao(Context mContext,String userid,String companyid,List<MainProductItem> list) {
		super(mContext);
		try {
			// The list becomes a JSON array now, so items added or changed after construction are
			// not sent; a null list is left out of the body.
			requestJson=gson.toJson(new BatchUpdateMainProductsRequest(userid,companyid,list));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl=WebServiceUrl.helperURL+WebServiceUrl.BATCH_UPDATE_MAIN_PRODUCTS;
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate){
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String arg0) {
				try {
					L.d(TAG,arg0);
					response=(BatchUpdateMainProductsResponse) gson.fromJson(arg0, new TypeToken<BatchUpdateMainProductsResponse>() {}.getType());
					if (response==null) {
						postEvent(new FailedEvent(178));
						return;
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(178));
				}
			}
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(178));
			}
		},isUpdate);
	}
	/**
	 * Package-private with package-private fields, unlike the other request classes here; Gson
	 * still serializes them by reflection.
	 */
	class BatchUpdateMainProductsRequest extends BaseRequest{
		String userid;
		String companyid;
		List<MainProductItem> list;
		public BatchUpdateMainProductsRequest(String userid,String companyid,List<MainProductItem> list) {
		    this.userid=userid;
		    this.companyid=companyid;
			this.list=list;
		}
	}
}
