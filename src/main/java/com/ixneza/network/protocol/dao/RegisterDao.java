/*
 * Submits a phone-number registration made of the number, a password and a code, and reports the
 * reply as an event. The constructor turns a Request into requestJson and joins HttpUrl with the
 * REGISTER path. mapperJson sends both through Netroid. Its listener posts the parsed
 * RegisterResponse, or FailedEvent(1001) when parsing throws, yields null or the request errors.
 * The constructor must run first, as mapperJson only reads the fields it fills.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RegisterResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class RegisterDao extends BaseDao
{
	private String TAG = "RegisterDao";

	private String requestJson = null;
	String requestUrl = null;
	private RegisterResponse response;

	public RegisterDao(Context context, String phonenum, String password,
			String code)
	{
		super(context);

		try
		{
			// If serialization throws, the trace is printed and requestJson stays null.
			this.requestJson = gson.toJson(new Request(phonenum, password,
					code));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.REGISTER;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate)
	{
		// isUpdate is forwarded to Netroid unchanged.
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>()
				{
					@Override
					public void onSuccess(String arg0)
					{
						try
						{
							L.i(TAG, arg0);
							response = (RegisterResponse) gson.fromJson(arg0,
									new TypeToken<RegisterResponse>()
									{
									}.getType());
							// Uses the same code 1001 as the exception and network-error paths.
							if (response == null) postEvent(new FailedEvent(
									1001));
							postEvent(response);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							postEvent(new FailedEvent(1001));
						}
					}

					@Override
					public void onError(NetroidError error)
					{
						// The superclass handler runs first, then subscribers receive the failure
						// event.
						super.onError(error);
						postEvent(new FailedEvent(1001));
					}
				}, isUpdate);

	}

	/**
	 * Serialized by Gson as an object with the keys phonenum, password and code.
	 */
	public class Request
	{
		private String phonenum;
		private String password;
		private String code;

		public Request(String phonenum, String password, String code)
		{
			super();
			this.phonenum = phonenum;
			this.password = password;
			this.code = code;
		}

		public String getPhonenum()
		{
			return phonenum;
		}

		public void setPhonenum(String phonenum)
		{
			this.phonenum = phonenum;
		}

		public String getPassword()
		{
			return password;
		}

		public void setPassword(String password)
		{
			this.password = password;
		}

		public String getCode()
		{
			return code;
		}

		public void setCode(String code)
		{
			this.code = code;
		}

	}

}
