/*
 * Posts an image record (type, id, url, image id) to SHOW_UPIMAGE and returns the parsed
 * UpImageResponse directly instead of posting an event. The five-argument constructor builds
 * requestJson and requestUrl; mapperJson then calls CustomHttpClient and hands the reply back on
 * the caller's own thread, or null on any failure.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneza.network.util.CustomHttpClient;
import com.ixneza.network.protocol.request.UpImageRequest;
import com.ixneza.network.protocol.response.UpImageResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class UpImageDao extends BaseDao {


    private String TAG = "UpImageDao";
    private String requestJson = null;
    String requestUrl = null;
    private UpImageResponse response;

    /**
     * Leaves requestJson and requestUrl null, so this instance carries no request for mapperJson.
     */
    public UpImageDao(Context context) {
        super(context);
    }

    public UpImageDao(Context context, int type, String id, String url, String imgid) {
        super(context);
        try {
            UpImageRequest upImageRequest = new UpImageRequest(
                    type, id, url, imgid);
            // A thrown exception is only printed, so requestJson can stay null while requestUrl is
            // still set.
            requestJson = gson.toJson(upImageRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_UPIMAGE;
    }

    /**
     * Returns null when the post or parsing throws, or when Gson yields null for a null or empty
     * body; the response field also keeps the last parsed value.
     */
    public UpImageResponse mapperJson(boolean isUpdate) {
        L.i(TAG, "requestUrl:" + requestUrl + ",   requestJson" + requestJson);
        try {
            // The reply string is returned straight from this call, so the result is available
            // here without a listener.
            String response1 = CustomHttpClient.PostFromWebByHttpClient(mContext, requestUrl, requestJson);
            L.i(TAG, "response:" + response1);
            response = gson.fromJson(response1,
                    new TypeToken<UpImageResponse>() {
                    }.getType());
            if (response == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }
 }
