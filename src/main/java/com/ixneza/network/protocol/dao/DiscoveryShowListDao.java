/*
 * Fetches a discovery list from the endpoint under HttpUrl. The constructor turns userid, city,
 * type, jobfarid, num and marktime into a DiscoveryShowListRequest JSON body, and mapperJson sends
 * it. A parsed DiscoveryShowListResponse is passed to postEvent. A null parse, a parse exception
 * or a transport error each posts FailedEvent(17).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DiscoveryShowListRequest;
import com.ixneza.network.protocol.response.DiscoveryShowListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DiscoveryShowListDao extends BaseDao {

    private DiscoveryShowListResponse response;
    private String TAG = "DiscoveryShowListDao";
    private String requestJson = null;
    String requestUrl = null;

    /**
     * The six values are fixed into requestJson once, here. Every mapperJson call resends the same
     * body, so different values need a new instance.
     */
    public DiscoveryShowListDao(Context context, String userid, String city, int type, String jobfarid, int num, String marktime) {
        super(context);
        try {
            DiscoveryShowListRequest request = new DiscoveryShowListRequest(userid, city, type, jobfarid, num, marktime);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            // Only printed. requestJson then stays null.
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.DISCOVERY_SHOW_LIST;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(
                requestUrl,
                requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            L.d(TAG, response);
                            DiscoveryShowListDao.this.response = gson.fromJson(
                                    response,
                                    new TypeToken<DiscoveryShowListResponse>() {
                                    }.getType());
                            // An empty reply makes Gson return null and is reported as a failure.
                            if (DiscoveryShowListDao.this.response == null) {
                                postEvent(new FailedEvent(17));
                                return;
                            }
                            postEvent(DiscoveryShowListDao.this.response);
                            // This line sits inside the try after postEvent. Any exception from
                            // postEvent or from this log call is therefore caught and also posts
                            // FailedEvent(17), and the same response ends up logged twice on
                            // success.
                            L.i(DiscoveryShowListDao.class, "response：" + response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(17));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(17));

                    }
                }, isUpdate);
    }

}
