/*
 * Sends a user id, image id, image URL and the integer rz to the COMPANYRZ path under
 * WebServiceUrl.HttpUrl, and reports the reply as an event. The constructor builds a
 * CompanyrzRequest, serializes it once into requestJson and composes the URL. mapperJson replays
 * that JSON through Netroid and posts the parsed CompanyrzResponse, or FailedEvent(87) on a null
 * parse, an exception or a network error.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.CompanyrzResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class CompanyrzDao extends BaseDao
{

	private String TAG = "CompanyrzDao";
	private CompanyrzResponse response;
	private String requestJson = null;
	String requestUrl = null;

	public CompanyrzDao(Context context, String paramUserid, String paramImgid, String imgurl, int paramRz)
	{
		super(context);
		try
		{
			// req is local and serialized at once, so nothing done to it later can change what
			// mapperJson sends.
			CompanyrzRequest req = new CompanyrzRequest(paramUserid, paramImgid, imgurl, paramRz);
			requestJson = gson.toJson(req);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.COMPANYRZ;
		L.i(TAG, requestUrl);
	}

	public void mapperJson(boolean isUpdate)
	{
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
		{

			@Override
			public void onSuccess(String paramResponse)
			{
				try
				{
					// Parsing runs before the log call, so a body that fails to parse is never
					// logged; only the stack trace is printed.
					response = gson.fromJson(paramResponse, new TypeToken<CompanyrzResponse>()
					{
					}.getType());

					L.d(TAG, paramResponse);
					if (response == null)
					{
						postEvent(new FailedEvent(87));
						return;
					}

					postEvent(response);
				} catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(87));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				// The library listener's own onError runs first, then the same code 87 is posted
				// as for parse failures.
				super.onError(error);
				postEvent(new FailedEvent(87));

			}
		}, isUpdate);
	}

	/**
	 * Because it extends BaseRequest, Gson also serializes any fields inherited from BaseRequest
	 * along with these four.
	 */
	public class CompanyrzRequest extends BaseRequest
	{
		private String userid;
		private String imgid;
		private String imgurl;
		/**
		 * As a primitive it can never be null, so a value of 0 is still written into the JSON.
		 */
		private int rz;

		public CompanyrzRequest(String paramUserid, String paramImgid, String imgurl, int paramRz)
		{
			userid = paramUserid;
			imgid = paramImgid;
			this.imgurl = imgurl;
			rz = paramRz;
		}

		public String getUserid()
		{
			return userid;
		}

		public void setUserid(String paramUserid)
		{
			userid = paramUserid;
		}

		public String getImgid()
		{
			return imgid;
		}

		public void setImgid(String paramImgid)
		{
			imgid = paramImgid;
		}

		public int getRz()
		{
			return rz;
		}

		public void setRz(int paramRz)
		{
			rz = paramRz;
		}

		public String getImgurl()
		{
			return imgurl;
		}

		public void setImgurl(String imgurl)
		{
			this.imgurl = imgurl;
		}

	}
}
