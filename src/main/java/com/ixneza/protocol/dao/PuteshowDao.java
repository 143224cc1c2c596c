/*
 * Sends a user id and a list of ShowItem entries to the puteshow path under helperURL. The
 * constructor serializes them as one PuteshowRequest body, fixes the URL and logs it. mapperJson
 * sends the body through Netroid. The parsed PuteshowResponse is posted on success. A null parse,
 * a parse exception or a network error each post FailedEvent with code 107.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.PuteshowRequest;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.protocol.response.PuteshowResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.ArrayList;

public class PuteshowDao extends BaseDao{
    private String TAG = "RegisterDao";
    private PuteshowResponse response;
    /**
     * Null if building or serializing the request throws; the catch only prints the stack trace.
     */
    private String requestJson = null;
    String requestUrl = null;

    /**
     * 挂秀
     * @param context
     * @param userid
     * @param showItemAry
     */
    public PuteshowDao(Context context, String userid, ArrayList<ShowItem> showItemAry) {
        super(context);
        try {
            // The list is passed as given; this class neither copies nor checks it.
            PuteshowRequest request = new PuteshowRequest(userid,showItemAry);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL uses helperURL and a literal path rather than a WebServiceUrl path constant.
        requestUrl =  WebServiceUrl.helperURL + "puteshow";
        L.i("TAG",requestUrl);
    }

    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    L.i(TAG, response);
                    PuteshowDao.this.response = gson.fromJson(response,
                            new TypeToken<PuteshowResponse>() {
                            }.getType());
                    // Gson can return null without throwing, so this case is mapped to code 107
                    // like an exception.
                    if (null == PuteshowDao.this.response) {
                        postEvent(new FailedEvent(107));
                        return;
                    }
                    postEvent(PuteshowDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(107));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // After the base listener handles the error, subscribers get code 107.
                super.onError(error);
                postEvent(new FailedEvent(107));
            }
        }, postType);
    }
}
