/*
 * Sends a userid and a list of IdItem entries as one JSON body to the helper endpoint
 * "deletepvlist" and reports the outcome as an event. The constructor serializes the request and
 * builds the URL once. mapperJson then posts that body, and its callback posts either the parsed
 * DeletepvlistResponse or a FailedEvent with code 106 on each failure path.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeletepvlistRequest;
import com.ixneza.network.protocol.response.DeletepvlistResponse;
import com.ixneza.network.protocol.response.IdItem;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.List;

public class DeletepvlistDao extends BaseDao{
    private String TAG = "DeletepvDao";
    /**
     * Stays null if serialization in the constructor throws, and mapperJson sends whatever is held
     * here.
     */
    private String requestJson = null;
    private DeletepvlistResponse response;


    String requestUrl = null;

    public DeletepvlistDao(Context context, String userid, List<IdItem> list) {
        super(context);
        try {
            requestJson = gson.toJson(new DeletepvlistRequest(userid,list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "deletepvlist";
    L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String arg0) {
                try {
                    // Gson returns null for an empty body, which is handled below; malformed JSON
                    // throws and lands in the catch.
                    response = gson.fromJson(arg0, new TypeToken<DeletepvlistResponse>() {
                    }.getType());
                    if (response == null) {

                        postEvent(new FailedEvent(106));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(106));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The parent listener handles the error before the failure event is posted.
                super.onError(error);
                postEvent(new FailedEvent(106));
            }
        }, isUpdate);
    }

}
