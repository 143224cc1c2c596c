/*
 * Sends a company id, a user id and a post id to the delete endpoint under the helper base
 * address. The constructor packs the three ids into the nested DeletePostNewAddressRequest,
 * serializes it and sets the URL, and mapperJson then sends the body. A reply parsed into
 * DeletePostNewAddressResponse is handed to postEvent. A null parse, a parse exception and a
 * transport error all post FailedEvent(173). mapperJson may be called more than once, and each
 * success overwrites the stored response.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.DeletePostNewAddressResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeletePostNewAddressDao extends BaseDao {
    private DeletePostNewAddressResponse response;
    private String TAG = DeletePostNewAddressDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;


    public DeletePostNewAddressDao(Context context, String companyid, String userid, String postid) {
        super(context);

        try {
            DeletePostNewAddressRequest postRequest = new DeletePostNewAddressRequest(companyid, userid, postid);
            requestJson = gson.toJson(postRequest);

        } catch (Exception e) {
            // If serialization throws, requestUrl is still set below but requestJson stays null.
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.DELETE_POST_NEW_ADDRESS;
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
                            // Logged before parsing, so malformed replies still reach the log.
                            L.d(TAG, response);
                            DeletePostNewAddressDao.this.response = gson.fromJson(
                                    response,
                                    new TypeToken<DeletePostNewAddressResponse>() {
                                    }.getType());
                            // Catches an empty reply, for which Gson yields null instead of
                            // throwing.
                            if (DeletePostNewAddressDao.this.response == null) {
                                postEvent(new FailedEvent(173));
                                return;
                            }
                            postEvent(DeletePostNewAddressDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(173));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(173));
                    }
                }, isUpdate);
    }


/**
 * Inner, non-public class. Its three package-private fields, together with any that BaseRequest
 * declares, are what Gson writes into the body.
 */
class DeletePostNewAddressRequest extends BaseRequest {
    String companyid;
    String userid;
    String postid;

    public DeletePostNewAddressRequest(String companyid, String userid, String postid) {
        this.companyid = companyid;
        this.userid = userid;
        this.postid = postid;
    }
}


}
