/*
 * Fetches a user's company rz state from the main HTTP service and stores its isrz value in the
 * XtManager singleton, besides posting the parsed reply. The constructor builds the JSON body from
 * a GetCompanyrzRequest that holds only the user id. mapperJson sends that body through Netroid
 * and handles the reply in the listener. Parse exceptions and network errors both post a
 * FailedEvent with code 88.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetCompanyrzResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetCompanyrzDao extends BaseDao {
    private String TAG = "GetCompanyrzDao";
    private String requestJson = null;
    private GetCompanyrzResponse response;
    String requestUrl = null;

    public GetCompanyrzDao(Context context,String userid) {
        super(context);
        // On a serialization exception, requestJson stays null and the URL is still set.
        try {
            GetCompanyrzRequest request = new GetCompanyrzRequest(userid);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses HttpUrl as the base, not helperURL as several sibling DAOs do.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GETCOMPANYRZ;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(final boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    response = gson.fromJson(json, new TypeToken<GetCompanyrzResponse>() {
                    }.getType());
                    L.d(TAG, json);
                    // XtManager is updated only when parsing produced an object; the postEvent
                    // below runs whether or not this branch is taken.
                    if (null != response) {
                        XtManager.getInstance().setCompanyRz(response.getIsrz());
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(88));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // Posts the same code 88 as the parse-failure path in onSuccess.
                postEvent(new FailedEvent(88));
            }
        }, isUpdate);
    }

    /**
     * Request body serialized by gson in the outer constructor; its getter and setter are not
     * called anywhere in this class.
     */
    public class GetCompanyrzRequest extends BaseRequest {

        public GetCompanyrzRequest(String userid) {
            this.userid = userid;
        }

        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
