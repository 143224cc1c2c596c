/*
 * The constructor packs user, product, name, content and company values into the nested
 * UpdateMainProductRequest, serializes it, and targets helperURL + UPDATE_MAIN_PRODUCT. mapperJson
 * sends that body through Netroid and answers only through postEvent. The event is either the
 * parsed UpdateMainProductResponse or FailedEvent(176) when the reply is null, unparsable or the
 * request errors.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.UpdateMainProductResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * Description:修改直播中的主打商品
 */

public class UpdateMainProductDao extends BaseDao {
    private UpdateMainProductResponse response;
    /**
     * Taken from the class name, so renaming the class changes the log tag.
     */
    private String TAG = UpdateMainProductDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    public UpdateMainProductDao(Context context, String userid
            , String productid, String productname, String content, String companyid) {
        super(context);
        try {
            requestJson = gson.toJson(new UpdateMainProductRequest(userid, productid
                    , productname, content, companyid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.UPDATE_MAIN_PRODUCT;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // Returns at once; the outcome arrives later through one of the two listener callbacks.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0,
                            new TypeToken<UpdateMainProductResponse>() {
                            }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(176));
                        return;
                    }
                    // Only reached when Gson produced an object, so subscribers never receive a
                    // null response from this listener.
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(176));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The superclass handler runs before the failure event is posted.
                super.onError(error);
                postEvent(new FailedEvent(176));
            }

        }, isUpdate);
    }

    /**
     * Gson writes these five fields under their own names, together with any fields inherited from
     * BaseRequest.
     */
    class UpdateMainProductRequest extends BaseRequest {
        String userid;
        String productid;
        String productname;
        String content;
        String companyid;

        public UpdateMainProductRequest(String userid
                , String productid, String productname, String content, String companyid) {
            this.userid = userid;
            this.productid = productid;
            this.productname = productname;
            this.content = content;
            this.companyid = companyid;
        }
    }
}
