/*
 * Builds a JSON body from the constructor's user id, count and mark time, fixes the URL on the
 * helper base, and sends both through Netroid when mapperJson is called. The listener parses the
 * reply into GetRequestJobListResponse and posts it as an event. A null parse, a parse exception
 * or a network error each post FailedEvent(147) instead. The constructor fills the two fields that
 * mapperJson reads.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetRequestJobListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取招工列表接口
 */


public class GetRequestJobListDao extends BaseDao {
	  private String TAG = GetRequestJobListDao.class.getSimpleName();
	  private GetRequestJobListResponse response;

	    private String requestJson = null;
	    String requestUrl = null;
		/**
		 * Serialization errors are only printed, so requestJson stays null if toJson throws, while
		 * the URL is still built.
		 */
		public GetRequestJobListDao(Context context,String userid,int num,String marktime) {
			super(context);
			try {
				requestJson = gson.toJson(new GetRequestJobListRequest(userid,num,marktime));
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestUrl=WebServiceUrl.helperURL + WebServiceUrl.GET_REQUEST_JOB_LIST;
			L.i(TAG, requestUrl);
		}

		/**
		 * isUpdate is passed to Netroid unchanged. The result is not returned here but arrives
		 * later through postEvent from the listener.
		 */
		public void mapperJson(boolean isUpdate) {
			Netroid.sendJsonStringRequest(requestUrl, requestJson,
					new Listener<String>() {

						@Override
						public void onSuccess(String arg0) {
							try {
								response = gson.fromJson(arg0,
										new TypeToken<GetRequestJobListResponse>() {
										}.getType());
								L.d(TAG, arg0);
								// Gson returns null rather than throwing for an empty reply body,
								// so this check keeps an empty reply from being posted as a
								// success.
								if (null == response) {
									postEvent(new FailedEvent(147));
									return;
								}
								postEvent(response);
							} catch (Exception e) {
								e.printStackTrace();
								postEvent(new FailedEvent(147));
							}

						}

						@Override
						public void onError(NetroidError error) {
							super.onError(error);
							postEvent(new FailedEvent(147));
						}
					}, isUpdate);
		}
		/**
		 * Gson writes these private fields under their own names, so renaming a field changes the
		 * JSON key the server receives.
		 */
		public class GetRequestJobListRequest{
			private String userid;
			private int num;
			private String  marktime;
			public GetRequestJobListRequest(String userid,int num,String marktime){
				this.userid = userid;
				this.marktime = marktime;
				this.num = num;
			}
		}
}
