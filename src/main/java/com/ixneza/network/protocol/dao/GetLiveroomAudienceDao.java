/*
 * Requests a page of a live room's audience. The constructor serializes userid, roomid, num and
 * marktime through GetLiveroomAudienceRequest and sets the URL to helperURL plus
 * GET_LIVEROOM_AUDIENCE. mapperJson posts the body through Netroid and parses the reply into
 * GetLiveroomAudienceResponse, which it posts as an event. A null parse, an exception or a Netroid
 * error post FailedEvent(139) instead. Nothing is logged on the way.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetLiveroomAudienceResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveroomAudienceDao extends BaseDao{

	
	private String TAG = GetLiveroomAudienceDao.class.getSimpleName();
	private String requestJson = null;
	
	private GetLiveroomAudienceResponse response;
	private String requestUrl = null;
	
	/**
	 * The roomid argument is sent under the key roomid, not id as in the other DAOs; num precedes
	 * marktime in the parameter list.
	 */
	public GetLiveroomAudienceDao(Context context,String userid, String roomid,int num,String marktime) {
		super(context);
		try {
			requestJson = gson.toJson(new GetLiveroomAudienceRequest(userid,roomid,num,marktime));
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		requestUrl= WebServiceUrl.helperURL + WebServiceUrl.GET_LIVEROOM_AUDIENCE;
	
	}
	/**
	 * Because it extends BaseRequest, any fields BaseRequest declares are serialized alongside
	 * these four.
	 */
	public class GetLiveroomAudienceRequest extends BaseRequest
	{
		private String userid;
		private String roomid;
		private int num;
		private String marktime;
		public GetLiveroomAudienceRequest(String userid, String roomid,int num,String marktime) 
		{
			super();
			this.userid = userid;
			this.roomid = roomid;
			this.num = num;
			this.marktime = marktime;
			
		}
	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl,
				requestJson, new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {

							response = gson.fromJson(arg0,
									new TypeToken<GetLiveroomAudienceResponse>() {}.getType());
							
							// A null parse is treated as failure; the return ensures only
							// FailedEvent(139) is posted for that reply.
							if (response == null) {
								postEvent(new FailedEvent(139));
								return;
							} 
							postEvent(response);

						} catch (Exception e) {

							e.printStackTrace();
							postEvent(new FailedEvent(139));
						}
					}

					@Override
					public void onError(NetroidError error) {
						// The superclass handler runs first; then the failure event is posted, so
						// listeners see one event per failed request.
						super.onError(error);
						postEvent(new FailedEvent(139));
					}
				}, isUpdate);

	}
	

	
}
