/*
 * Fetches information about one job fair activity for a user and posts it as an event. The
 * constructor serializes userid and actid into a GetJobfaridInfoRequest and sets the URL to
 * getjobfaridinfo under helperURL, and mapperJson sends the body through Netroid. A reply that
 * gson parses into a GetJobfaridInfoResponse is posted directly. A null result, a parse exception
 * or a network error each post FailedEvent(112).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfaridInfoRequest;
import com.ixneza.protocol.response.GetJobfaridInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobfaridInfoDao extends BaseDao {
    private String TAG = "GetJobfaridInfoDao";
    private String requestJson = null;
    private GetJobfaridInfoResponse response;
    String requestUrl = null;

    public GetJobfaridInfoDao(Context context, String userid, String actid) {
        super(context);

        try {
            // Because the body is built only here, changing userid or actid needs a new DAO
            // instance.
            requestJson = gson.toJson(new GetJobfaridInfoRequest(userid, actid));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getjobfaridinfo";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetJobfaridInfoResponse>() {
                    }.getType());
                    // A null parse means an empty reply, and it takes the same failure route as an
                    // exception.
                    if (response == null) {
                        postEvent(new FailedEvent(112));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(112));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(112));
            }

        }, isUpdate);
    }
}
