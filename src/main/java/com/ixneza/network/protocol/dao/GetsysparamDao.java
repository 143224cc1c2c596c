/*
 * Loads the system constants. It sends an empty JSON object to the GET_SYS_PARAM endpoint under
 * helperURL and parses the reply into a GetsysparamResponse. Before publishing that response, it
 * stores the reply's OSS configuration in DataCacheHelper. A null parse result, a parse exception
 * or a network error each publishes FailedEvent(143) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetsysparamResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 *获取系统常量数据
 */
public class GetsysparamDao extends BaseDao {
    private GetsysparamResponse response;
    private String TAG = "GetsysparamDao";
    private String requestJson = null;
    /**
     * Package-private, unlike the other fields, so other classes in this package can read or
     * replace the URL before mapperJson runs.
     */
    String requestUrl = null;

    public GetsysparamDao(Context context) {
        super(context);
        try {
            // The request has no fields, so the serialized body is the empty object "{}".
            requestJson = gson.toJson(new GetsysparamRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.GET_SYS_PARAM;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetsysparamResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(143));
                        return;
                    }
                    //保存OSS服务器的端配置信息
                    DataCacheHelper.setOssParamsInfo(response.getOssinfo());
                    // The OSS settings are cached before the event is posted, so any code that
                    // reacts to this event already finds them in DataCacheHelper; on the failure
                    // paths the cache is left untouched.
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(143));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(143));
            }
        }, isUpdate);
    }

    /**
     * Empty body type; Gson writes an instance of it as an object with no members.
     */
    public class GetsysparamRequest {

    }
}
