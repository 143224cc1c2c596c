/*
 * Requests a stream id for a live broadcast and reports the server reply as an event. The
 * constructor serializes seven values, including a title, a cover image and two int types, into
 * rjson and builds url from liveURL. mapperJson sends both through Netroid. The listener posts the
 * parsed RequestStreamIdResponse, or FailedEvent(131) when parsing throws, gives null or the
 * request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RequestStreamIdResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class RequestStreamIdDao extends BaseDao
{
    private String TAG="RequestStreamIdDao";
    private String rjson=null;
    private String url=null;
    private RequestStreamIdResponse response;
	
	public RequestStreamIdDao(Context context,String userid,String vid,String id,int type,String title, String videoimg, int qtype)
	{
		super(context);
		try
		{
			// The arguments follow the order of the inner constructor. Because type and qtype are
			// both int, swapping them would still compile and would send the values under the
			// wrong keys.
			this.rjson=gson.toJson(new RequestStreamIdRequest(userid, vid, id, type,title,videoimg,qtype));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		 url=WebServiceUrl.liveURL+WebServiceUrl.REQUESTSTREAMID;
		 L.i(TAG, url);
	}
	
	public void mapperJson(boolean isUpdate)
	{
		Netroid.sendJsonStringRequest(url, rjson, new Listener<String>()
		{
			public void onSuccess(String arg0)
			{
				try
				{
                    L.d(TAG, arg0);
					response=gson.fromJson(arg0, new TypeToken<RequestStreamIdResponse>(){}.getType());

					if (response==null)
						postEvent(new FailedEvent(131));
					
					postEvent(response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(131));
				}
			};
			
			@Override
			public void onError(NetroidError error)
			{
				super.onError(error);
				postEvent(new FailedEvent(131));
			}
		}, isUpdate);
	}
	
	/**
	 * Gson writes all seven fields by name, so each field name becomes a key in the request body.
	 */
	public class RequestStreamIdRequest
	{
		private String userid;
		private String vid;
		private String id;
		private int type;
		private String title;//直播标题
		private String videoimg;//视频封面
		private int qtype;
		
		public RequestStreamIdRequest(String userid, String vid, String id,
				int type, String title, String videoimg, int qtype) {
			super();
			this.userid = userid;
			this.vid = vid;
			this.id = id;
			this.type = type;
			this.title = title;
			this.videoimg = videoimg;
			this.qtype = qtype;
		}
		
		
	}

}
