/*
 * Uploads a show post with its items and reports the result as an event tagged with the post's
 * mid. The constructor keeps mid, builds an UploadShowInfoRequest from the content, openlevel,
 * showtime, showcity, userlevel, jobfarid and item list, and serializes it once. mapperJson sends
 * the body via Netroid, and the stored mid is set on the parsed UploadShowInfoResponse before it
 * is posted. Failures post code 24. A parse exception or network error also carries mid, but a
 * reply that parses to null does not.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.network.protocol.request.UploadShowInfoRequest;
import com.ixneza.network.protocol.response.UploadShowInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.ArrayList;

public class UploadShowInfoDao extends BaseDao{
  	private String TAG="UploadShowInfoDao";
	private UploadShowInfoResponse response;
	private String requestJson = null;
	private String requestUrl = null;
	/**
	 * Used to tag outcomes: it is copied onto the parsed response and into the FailedEvent for
	 * exceptions and network errors.
	 */
	private String mid = null;


	public UploadShowInfoDao(Context context, String id,String mid,String content,
			int openlevel, String showtime, String showcity, int userlevel,
			String jobfarid, ArrayList<ShowItem> itemslist) {
		super(context);
		try {
			// mid is assigned before the request is built, so it stays set even if building or
			// serializing the request throws.
			this.mid = mid;
			UploadShowInfoRequest request = new UploadShowInfoRequest(id,mid,content,openlevel,showtime,showcity,userlevel,jobfarid,itemslist);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl
				+ WebServiceUrl.UPLOAD_SHOW_INFO;
		
		L.i(TAG, requestUrl);
	}

	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				try {
					L.d(TAG, response);
					UploadShowInfoDao.this.response = BaseDao.gson.fromJson(
							response,
							new TypeToken<UploadShowInfoResponse>() {
							}.getType());
					
					if(UploadShowInfoDao.this.response == null){
						postEvent(new FailedEvent(24));
						return;
					}
					
					UploadShowInfoDao.this.response.setMid(mid);
					postEvent(UploadShowInfoDao.this.response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(24,0,mid));
				}
			}

			@Override
			public void onError(NetroidError error) {
				super.onError(error);
				postEvent(new FailedEvent(24,0,mid));
			}
		}, isUpdate);
	}
}
