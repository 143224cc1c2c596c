/*
 * Requests a batch of comments for a company and posts the parsed reply, or a FailedEvent with
 * code 124, through the base class's postEvent. The constructor serializes the user id, company
 * id, count and marktime into one body and targets helperURL plus a fixed path. mapperJson sends
 * that body and keeps the parsed reply in a package-visible field before posting it. Null replies,
 * exceptions while parsing and network errors all end in the same failure event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetCompanyCommentListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 企业评论列表
 */
public class GetCompanyCommentListDao extends BaseDao{
	private String TAG = GetCompanyCommentListDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	GetCompanyCommentListResponse response;
	
	public GetCompanyCommentListDao(Context mContext,String userid,String companyid,int num,String marktime){
		super(mContext);
		try {
			// If this throws, requestJson stays null and mapperJson still sends it.
			requestJson = gson.toJson(new GetCompanyCommentListRequest(userid,companyid,num,marktime));
		} catch(Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getcompanycommentlist";
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetCompanyCommentListDao.this.response = gson.fromJson(response,new TypeToken<GetCompanyCommentListResponse>() {}.getType());
					if(GetCompanyCommentListDao.this.response == null){
						postEvent(new FailedEvent(124));
						return;
					}
					postEvent(GetCompanyCommentListDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(124));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(124));
			}
		},isUpdate);
	}
	
	/**
	 * The field names become the JSON keys the server receives, so renaming a field changes the
	 * request.
	 */
	public class GetCompanyCommentListRequest{
		private String userid; //用户Id
		private String companyid;//企业Id
		private int num;//接收数量
		private String marktime;//标记首次请求时间
		
		public GetCompanyCommentListRequest(String userid,String companyid,int num,String marktime){
			this.userid = userid;
			this.companyid = companyid;
			this.num = num;
			this.marktime = marktime;
		}
	}
}
