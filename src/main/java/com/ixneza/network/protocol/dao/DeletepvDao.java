/*
 * Sends a user id and an id, wrapped in the separately defined DeletepvRequest, to the endpoint
 * under the HttpUrl base address. The constructor prepares the JSON and the URL, and mapperJson
 * sends them. The outcome reaches postEvent either as a parsed DeletepvResponse or as
 * FailedEvent(54), which is used for a null parse, a parse exception and a transport error alike.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeletepvRequest;
import com.ixneza.network.protocol.response.DeletepvResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeletepvDao extends BaseDao {
    private DeletepvResponse response;
    private String TAG = "DeletepvDao";
    private String requestJson = null;
    String requestUrl = null;

    public DeletepvDao(Context context, String userid, String id) {
        super(context);
        try {
            DeletepvRequest deletepvRequest = new DeletepvRequest(userid, id);
            requestJson = gson.toJson(deletepvRequest);
        } catch (Exception e) {
            // On a serialization error requestJson stays null, and the URL below is still set.
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_DELETEPV;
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
                            // Logged before parsing, so even unparsable replies are visible.
                            L.i(TAG, response);
                            DeletepvDao.this.response = gson.fromJson(
                                    response,
                                    new TypeToken<DeletepvResponse>() {
                                    }.getType());
                            // Gson returns null for an empty reply, which lands here as a failure.
                            if (DeletepvDao.this.response == null) {
                                postEvent(new FailedEvent(54));
                                return;
                            }
                            postEvent(DeletepvDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(54));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // The listener's default error handling runs before the failure event is
                        // posted.
                        super.onError(error);
                        postEvent(new FailedEvent(54));

                    }
                }, isUpdate);
    }
}
