/*
 * Looks up one live-session order by its id and posts the result as an event. The constructor
 * serializes the id through the nested GetLiveOrderByIdRequest and joins liveURL with
 * GET_LIVE_ORDER_BYID, and mapperJson sends that JSON through Netroid. The reply is parsed into a
 * GetLiveOrderByIdResponse and posted. FailedEvent(163) is posted instead when the parse gives
 * null, the parse throws, or the request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetLiveOrderByIdResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetLiveOrderByIdDao extends BaseDao {
    private String TAG = GetLiveOrderByIdDao.class.getSimpleName();
    private String requestJson = null;
    private GetLiveOrderByIdResponse response;
    private String requestUrl = null;

    // 按id获取直播订单
    public GetLiveOrderByIdDao(Context context, String orderId) {
        super(context);

        try {
            requestJson = gson.toJson((new GetLiveOrderByIdRequest(orderId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.liveURL + WebServiceUrl.GET_LIVE_ORDER_BYID;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(final boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    response = gson.fromJson(arg0, new TypeToken<GetLiveOrderByIdResponse>() {
                    }.getType());
                    // Logging follows parsing, so a reply that makes gson throw is never logged,
                    // only its stack trace.
                    L.d(TAG, arg0);
                    if (response == null) {

                        postEvent(new FailedEvent(163));
                    } else {
                        postEvent(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(163));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(163));
            }

        }, isUpdate);
    }

    /**
     * Carries the order id under the JSON key id. It has no getters, so gson reads the field
     * directly.
     */
    public class GetLiveOrderByIdRequest extends BaseRequest {
        private String id;

        public GetLiveOrderByIdRequest(String oid) {
            this.id = oid;
        }
    }
}
