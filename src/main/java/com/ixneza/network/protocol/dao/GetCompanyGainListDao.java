/*
 * Fetches the list of items a company has received, for a given count, state and job content, and
 * posts the parsed reply or a FailedEvent with code 181. The constructor builds the body once from
 * the five arguments and targets javaBaseURL. mapperJson logs the body, sends it, and parses the
 * reply into a private field before posting it. Null replies, exceptions while parsing and network
 * errors all post the same failure event.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyGainListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 获取企业收到的信息列表
 */
public class GetCompanyGainListDao extends BaseDao{
	private String TAG = GetCompanyGainListDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;
	private GetCompanyGainListResponse response;
	
	public GetCompanyGainListDao(Context mContext,String userid,String marktime,int num,int state,String jobcontent){
		super(mContext);
		try {
			// A throw here leaves requestJson null, and mapperJson still sends it.
			requestJson = gson.toJson(new GetCompanyGainListRequest(userid,marktime,num,state,jobcontent));
		} catch(Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.javaBaseURL + WebServiceUrl.GET_COMPANY_GAIN_LIST;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		// Logs the exact body that is sent, to go with the URL the constructor logged.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					GetCompanyGainListDao.this.response = gson.fromJson(response,new TypeToken<GetCompanyGainListResponse>() {}.getType());
					if(GetCompanyGainListDao.this.response == null){
						postEvent(new FailedEvent(181));
						return;
					}
					postEvent(GetCompanyGainListDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(181));
				}
			}
			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(181));
			}
		},isUpdate);
	}
	
	/**
	 * Gson also writes the fields this class inherits from BaseRequest, alongside the five
	 * declared here.
	 */
	public class GetCompanyGainListRequest extends BaseRequest{
		
		private String userid;//用户id
		private String marktime;//首次拉取时间
		private int num;//获取信息数量
		private int state;//获取信息状态
		/**
		 * May be null; by default gson then leaves the key out of the body.
		 */
		private String jobcontent;
		
		public GetCompanyGainListRequest(String userid,String marktime,int num,int state,String jobcontent){
			super();
			this.userid = userid;
			this.marktime = marktime;
			this.num = num;
			this.state = state;
			this.jobcontent = jobcontent;
		}
	}
}
