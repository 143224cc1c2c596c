/*
 * Loads an enterprise page for a company from the helper service and, when the viewer is the
 * creator, also caches the result as the current company info. The constructor serializes
 * GetEnterprisePageRequest from the creator id, viewer id and company id, and sets isSelf by
 * comparing the first two. mapperJson sends the body through Netroid and acts on isSelf once the
 * reply is parsed. All failure paths post FailedEvent code 111.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetEnterprisePageRequest;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetEnterprisePageDao extends BaseDao {
    private String TAG = "GetEnterprisePageDao";
    private String requestJson = null;
    private GetEnterprisePageResponse response;
    String requestUrl = null;
    
    /**
     * Set once in the constructor and read only in onSuccess; it stays false unless the creator
     * and user ids match.
     */
    private boolean isSelf = false;

    public GetEnterprisePageDao(Context context, String str_createuserid,String str_userid,String str_companyid) {
        super(context);
        try {
            GetEnterprisePageRequest request = new GetEnterprisePageRequest(str_createuserid,str_userid,str_companyid);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getenterprisepage";
        // str_createuserid must be non-null because equals is called on it, while a null
        // str_userid simply gives false. For example, "42" and "42" set isSelf to true, and "42"
        // and "7" leave it false.
        if (str_createuserid.equals(str_userid)) {
            isSelf = true;
        }
        L.i(TAG, "isSelf = " + isSelf);
        L.i(TAG, requestUrl);
    }

    public void mapperJson(final boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    L.d(TAG, json);
                    response = gson.fromJson(json, new TypeToken<GetEnterprisePageResponse>() {
                    }.getType());
                    if (null == response) {
                        postEvent(new FailedEvent(111));
                        return;
                    }
                    // The cache is written before postEvent, so a subscriber that reads
                    // DataCacheHelper when the event arrives already sees this response.
                    if (isSelf) {
                        DataCacheHelper.setCompanyInfo(response);
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(111));
                }
            }

            // Network errors post the same code 111 and leave the cached company info untouched.
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(111));
            }
        }, isUpdate);
    }
}
