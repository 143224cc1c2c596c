/*
 * Uploads a show entry together with its items. The constructor keeps mid, serialises all fields
 * plus the ShowItem list into UploadShowInfoRequest, and targets HttpUrl plus UPLOAD_SHOW_INFO.
 * mapperJson stamps the parsed response with that mid before posting it, so receivers can tell
 * which upload finished.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.protocol.request.UploadShowInfoRequest;
import com.ixneza.network.protocol.response.UploadShowInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.ArrayList;

public class UploadShowInfoDao extends BaseDao {

	private String TAG = "UploadShowInfoDao";
	private String requestJson = null;
	private String requestUrl = null;
	private UploadShowInfoResponse response;
	private String mid;
	public UploadShowInfoDao(Context context, String id,String mid,String content, int isopen, String time, String city, int type,
			String jobfarid,ArrayList<ShowItem> list) {
		super(context);
		try {
			// mid is assigned before serialising, so it is kept even when toJson throws.
			this.mid = mid;
			requestJson = gson.toJson(new UploadShowInfoRequest(id, mid, content, isopen, time, city,
					type, jobfarid,list));
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.UPLOAD_SHOW_INFO;
		L.i(TAG,requestUrl);
	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					L.d(TAG,result);
					response = gson.fromJson(result, new TypeToken<UploadShowInfoResponse>() {}.getType());
					// This branch posts the code alone, while the exception and error paths below
					// also pass 0 and mid.
					if (response == null) {
						postEvent(new FailedEvent(24));
						return;
					}
					// Overwrites any mid in the parsed reply with the value given at construction.
					response.setMid(mid);
					postEvent(response);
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
