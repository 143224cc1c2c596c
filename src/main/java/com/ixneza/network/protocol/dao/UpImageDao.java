/*
 * Serializes an UpImageRequest and posts it to HttpUrl + SHOW_UPIMAGE, returning the parsed
 * UpImageResponse straight to the caller instead of posting an event. The constructor fixes the
 * body and URL once, so each mapperJson call resends the same request. An exception while
 * serializing, posting or parsing ends in a null result.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneza.network.protocol.request.UpImageRequest;
import com.ixneza.network.protocol.response.UpImageResponse;
import com.ixneza.network.util.CustomHttpClient;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class UpImageDao extends BaseDao {

    private String TAG = "UpImageDao";

    private String requestJson = null;
    String requestUrl = null;

    private UpImageResponse response;

    public UpImageDao(Context context) {
        super(context);
    }

    /**
     * If serialization throws, requestJson stays null but the URL is still assigned.
     */
    public UpImageDao(Context context, int type, String id, String url, String imgid) {
        super(context);
        try {
            requestJson = gson.toJson(new UpImageRequest(type, id, url, imgid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl
                + WebServiceUrl.SHOW_UPIMAGE;
    }

    public  UpImageResponse mapperJson(boolean isUpdate){
        L.i(TAG, "requestUrl:" + requestUrl+ ",   requestJson"
                + requestJson);
        try {
            // The parsed result is only available after this post call returns, so the caller
            // waits on it.
            String requestString = CustomHttpClient.PostFromWebByHttpClient(mContext,requestUrl, requestJson);
            L.i(TAG, "response:" + requestString);
                response = gson.fromJson(requestString, new TypeToken<UpImageResponse>() {
                }.getType());
            if(response==null){
                return null;
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
