/*
 * Deletes a live order by its id. The constructor wraps the id in the nested
 * DeleteLiveOrderByIdRequest, serializes it, and sets the URL under the live base address.
 * mapperJson logs and sends that body, then hands the outcome to postEvent. A parsed
 * DeleteLiveOrderByIdResponse is posted on success. A null parse, a parse exception or a transport
 * error each posts FailedEvent(164).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.DeleteLiveOrderByIdResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeleteLiveOrderByIdDao extends BaseDao {
    private DeleteLiveOrderByIdResponse response;
    private String TAG = DeleteLiveOrderByIdDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;

    public DeleteLiveOrderByIdDao(Context context, String oid) {
        super(context);
        try {
            DeleteLiveOrderByIdRequest request = new DeleteLiveOrderByIdRequest(oid);
            requestJson = gson.toJson(request);

        } catch (Exception e) {
            // Only the trace is printed on a serialization error. requestJson then stays null and
            // is still what mapperJson sends.
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.liveURL + WebServiceUrl.DELETE_LIVE_ORDER_BYID;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(
                requestUrl,
                requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The raw reply is logged before parsing, so even a body that fails to
                            // parse shows up in the log.
                            L.d(TAG, response);
                            DeleteLiveOrderByIdDao.this.response = gson.fromJson(response, new TypeToken<DeleteLiveOrderByIdResponse>() {
                            }.getType());
                            // An empty reply makes Gson return null. It takes the same failure
                            // code as a thrown parse error or a transport error.
                            if (DeleteLiveOrderByIdDao.this.response == null) {
                                postEvent(new FailedEvent(164));
                                return;
                            }
                            postEvent(DeleteLiveOrderByIdDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(164));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(164));
                    }
                }, isUpdate);
    }

    /**
     * The id field, plus any fields BaseRequest declares, becomes the JSON body, and the order id
     * is stored unchanged.
     */
    public class DeleteLiveOrderByIdRequest extends BaseRequest {
        private String id;
        public DeleteLiveOrderByIdRequest(String oid) {
            this.id = oid;
        }
    }
}
