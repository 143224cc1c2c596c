/*
 * Serializes an UpVideoRequest carrying type, id, url, video id and a track value, and posts it to
 * HttpUrl + SHOW_UPVIDEO; mapperJson returns the parsed UpVideoResponse directly. Body and URL are
 * fixed at construction. Any exception in serializing, posting or parsing becomes a printed stack
 * trace plus a null return.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixneza.network.protocol.request.UpVideoRequest;
import com.ixneza.network.protocol.response.UpVideoResponse;
import com.ixneza.network.util.CustomHttpClient;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class UpVideoDao extends BaseDao {

    private String TAG = "UpVideoDao";

    private String requestJson = null;
    String requestUrl = null;

    private UpVideoResponse response;

    public UpVideoDao(Context context, int type, String id,
                      String url, String videoid, long videotrack) {
        super(context);
        try {
            requestJson = gson.toJson(new UpVideoRequest(type, id,
                    url, videoid, videotrack));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_UPVIDEO;
    }

    public UpVideoResponse mapperJson(boolean isUpdate) {
        L.i(TAG, "requestUrl:" + requestUrl + "  requestJson = "
                + requestJson);
        try {
            String requestString = CustomHttpClient.PostFromWebByHttpClient(mContext,requestUrl, requestJson);
            L.i(TAG, "response:" + requestString);
                // Gson returns null for a null body, and the check below turns that into the same
                // null result as a thrown exception; each call also overwrites the response field.
                response = gson.fromJson(requestString,
                        new TypeToken<UpVideoResponse>() {
                        }.getType());
            if(response== null){
                return null;
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
