/*
 * Looks up a company id for a message id by posting a JSON body to the helper service and
 * publishing the parsed result. The constructor serializes a GetCompanyIdRequest with the shared
 * gson and fixes the URL. mapperJson then sends that body through Netroid, and the listener posts
 * either a GetCompanyidBymsgidResponse or a FailedEvent carrying 161. Every failure path (null
 * parse result, thrown exception, network error) uses the same code 161, so a subscriber can't
 * tell the causes apart from the event alone.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyidBymsgidResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetCompanyidBymsgidDao extends BaseDao {
	private String TAG = GetCompanyIdDao.class.getSimpleName();
	private String requestJson = null;
	private GetCompanyidBymsgidResponse response;
	String requestUrl = null;

	public GetCompanyidBymsgidDao(Context mContext,String msgid) {
		super(mContext);
		// If serialization throws, the stack trace is printed and requestJson keeps its null
		// initial value, while the URL is still built below.
		try {
			GetCompanyIdRequest request = new GetCompanyIdRequest(msgid);
			requestJson = gson.toJson(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_COMPANYID_BYMSGID;
		L.i(TAG, requestUrl);
	}

	/**
	 * isUpdate is passed unchanged to Netroid.sendJsonStringRequest; results come back only
	 * through the events posted from the listener.
	 */
	public void mapperJson(final boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try{
                    response = gson.fromJson(json, new TypeToken<GetCompanyidBymsgidResponse>() {
                    }.getType());
                    L.d(TAG, json);
                    // Gson returns null for an empty reply body, so this guard turns an empty
                    // reply into the same failure event as a network error.
                    if (null == response) {
                        postEvent(new FailedEvent(161));
                        return;
                    }
                    postEvent(response);
                } catch(Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(161));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(161));
            }

        },isUpdate);
    }
	
	/**
	 * Request body; the msgid passed to the outer constructor is stored in the id field, and gson
	 * serializes it with whatever BaseRequest contributes.
	 */
	public class GetCompanyIdRequest extends BaseRequest {
		private String id;
		public GetCompanyIdRequest(String id) {
			this.id = id;
		}
	}
}
