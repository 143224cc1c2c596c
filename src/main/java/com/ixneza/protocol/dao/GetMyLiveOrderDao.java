/*
 * Requests live-order data for a user id and an id from the live service and posts the result as
 * an event. The constructor builds the nested GetMyLiveOrderRequest and serializes it with the
 * inherited gson. It then fixes the URL. mapperJson sends the JSON through Netroid. Its listener
 * posts either the parsed GetMyLiveOrderResponse or a FailedEvent with code 150.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.GetMyLiveOrderResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetMyLiveOrderDao extends BaseDao {

    private String TAG = GetMyLiveOrderDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl=null;
    private GetMyLiveOrderResponse response;

    public GetMyLiveOrderDao(Context context,String userid,String id) {
        super(context);
        try {
            GetMyLiveOrderRequest request = new GetMyLiveOrderRequest(userid,id);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base URL here is WebServiceUrl.liveURL. The neighbouring DAOs use helperURL or
        // HttpUrl instead.
        requestUrl = WebServiceUrl.liveURL + WebServiceUrl.GET_MY_LIVE_ORDER;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    // Parsing runs before logging. When Gson throws on a malformed body, the raw
                    // reply is never logged; only the stack trace is printed.
                    GetMyLiveOrderDao.this.response = gson.fromJson(response, new TypeToken<GetMyLiveOrderResponse>() {
                    }.getType());
                    L.d(TAG, response);
                    if (GetMyLiveOrderDao.this.response == null) {
                    	GetMyLiveOrderDao.this.postEvent(new FailedEvent(150));
                    	return;
                    }
                    GetMyLiveOrderDao.this.postEvent(GetMyLiveOrderDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     GetMyLiveOrderDao.this.postEvent(new FailedEvent(150));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetMyLiveOrderDao.this.postEvent(new FailedEvent(150));
            }
        }, isUpdate);
    }
    /**
     * Gson serializes this as an object with the fields userid and id. It extends BaseRequest, and
     * Gson also writes any fields inherited from that class.
     */
    public class GetMyLiveOrderRequest extends BaseRequest {
        public GetMyLiveOrderRequest(String userid,String id) {
            this.userid=userid;
            this.id=id;
        }
        private String userid;
        private String id;
    }
}
