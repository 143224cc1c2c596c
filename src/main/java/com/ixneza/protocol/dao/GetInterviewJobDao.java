/*
 * Looks up interview job data from getinterviewjob on the helper URL. The constructor serializes
 * icode, phoneNum, qcode and userid into the nested GetInterviewJobRequst. mapperJson sends that
 * body through Netroid. On success it parses a GetInterviewJobResponse, stores its upload IP in
 * the XtManager singleton through setFtpip, and posts the response. Exceptions and network errors
 * post FailedEvent(106). The setFtpip write changes state that other code reading XtManager will
 * see.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetInterviewJobResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetInterviewJobDao extends BaseDao
{
	private String TAG = "GetInterviewJobDao";
	private String requestJson = null;
	private String requestUrl = null;
	private GetInterviewJobResponse response;
	public GetInterviewJobDao(Context context,String icode,String phoneNum,String qcode,String userid)
	{
		super(context);
		try
		{
			// The phoneNum argument is stored in the field phonenum, so the JSON key is the
			// lowercase phonenum.
			requestJson = gson.toJson(new GetInterviewJobRequst(icode, phoneNum, qcode, userid));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + "getinterviewjob";
		L.i(TAG, requestUrl);
	}
	public void mapperJson(boolean isUpdate)
	{
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
		{

			@Override
			public void onSuccess(String arg0)
			{
				try
				{
					L.d(TAG, arg0);
					response = gson.fromJson(arg0, new TypeToken<GetInterviewJobResponse>(){}.getType());
					XtManager.getInstance().setFtpip(response.getUploadip());
					if (response == null)
					{
						postEvent(new FailedEvent(106));
						return;
					}
                    postEvent(response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(106));
				}
			}
			
			@Override
			public void onError(NetroidError error)
			{
				super.onError(error);
				postEvent(new FailedEvent(106));
			}
			
		}, isUpdate);
	}
	/**
	 * Gson sends the four String fields under their field names, plus any fields inherited from
	 * BaseRequest.
	 */
	public class GetInterviewJobRequst extends BaseRequest
	{
		/**
		 * icode 2001 邀请码，招聘方将此邀请码传给求职方，邀请码在该job上唯一
		   phonenum "10000000000" 求职方手机号
		   qcode 2001 面试码，登陆后获取
		   userid 2001 招聘方id
		 */
		private String icode;
		private String phonenum;
		private String qcode;
		private String userid;
		public GetInterviewJobRequst(String icode, String phonenum, String qcode, String userid)
		{
			this.icode = icode;
			this.phonenum = phonenum;
			this.qcode = qcode;
			this.userid = userid;
		}
		public String getIcode()
		{
			return icode;
		}
		public void setIcode(String icode)
		{
			this.icode = icode;
		}
		public String getPhonenum()
		{
			return phonenum;
		}
		public void setPhonenum(String phonenum)
		{
			this.phonenum = phonenum;
		}
		public String getQcode()
		{
			return qcode;
		}
		public void setQcode(String qcode)
		{
			this.qcode = qcode;
		}
		public String getUserid()
		{
			return userid;
		}
		public void setUserid(String userid)
		{
			this.userid = userid;
		}
	}
}
