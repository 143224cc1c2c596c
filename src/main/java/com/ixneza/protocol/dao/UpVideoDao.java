/*
 * Posts a video record (type, id, url, video id and a long videotrack) to SHOW_UPVIDEO and returns
 * the parsed UpVideoResponse directly rather than posting an event. The constructor fills
 * requestJson and requestUrl, and mapperJson sends them through CustomHttpClient, returning null
 * on any failure.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneza.network.util.CustomHttpClient;
import com.ixneza.network.protocol.request.UpVideoRequest;
import com.ixneza.protocol.response.UpVideoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class UpVideoDao extends BaseDao {

    private String TAG = "UpVideoDao";
    private String requestJson = null;
    String requestUrl = null;
    private UpVideoResponse response;

    public UpVideoDao(Context context, int type, String id, String url,
                      String videoid, long videotrack) {
        super(context);
        try {
            UpVideoRequest upVideoRequest = new UpVideoRequest(type, id, url, videoid,
                    videotrack);
            // Any exception is only printed, so requestJson stays null while requestUrl is still
            // assigned.
            requestJson = gson.toJson(upVideoRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_UPVIDEO;
    }

    /**
     * Result is null if the post or parsing throws, or if Gson returns null for a null or empty
     * body; otherwise it is also kept in the response field.
     */
    public UpVideoResponse mapperJson(boolean isUpdate) {

        L.i(TAG, "requestUrl:" + requestUrl + "  requestJson = " + requestJson);

        try {
            // The reply string comes straight back from this call, so mapperJson returns only
            // after the response string is in hand.
            String response1 = CustomHttpClient.PostFromWebByHttpClient(mContext, requestUrl, requestJson);
            L.i(TAG, "response:" + response1);
            response = gson.fromJson(response1,
                    new TypeToken<UpVideoResponse>() {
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
