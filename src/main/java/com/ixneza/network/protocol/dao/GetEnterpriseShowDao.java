/*
 * Sends a userid to the GET_ENTERPRISE_SHOW_LIST endpoint and reports the reply as an event. The
 * constructor wraps the userid in the nested GetEnterpriseShowRequest, serializes it once and
 * builds the URL from HttpUrl. mapperJson posts that body. Its callback posts the parsed
 * GetEnterpriseShowResponse, or FailedEvent 81 for an empty reply, unparsable JSON or a network
 * error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetEnterpriseShowResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetEnterpriseShowDao extends BaseDao {

    private String TAG = "GetEnterpriseShowDao";
    private String requestJson = null;
    private GetEnterpriseShowResponse response;


    String requestUrl = null;

    /**
     * Serialization errors are only printed; the object is still built, but requestJson is then
     * null.
     */
    public GetEnterpriseShowDao(Context context,String userid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetEnterpriseShowRequest(userid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ENTERPRISE_SHOW_LIST;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // The raw reply is logged before parsing, so unparsable bodies remain visible.
                    L.d(TAG,arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetEnterpriseShowResponse>() {
                    }.getType());
                    if (response == null) {

                        postEvent(new FailedEvent(81));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(81));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(81));
            }
        }, isUpdate);
    }

    /**
     * An inner class whose only field becomes the single JSON key userid. Gson reads the field
     * directly, so the accessors are not needed for serialization.
     */
    public class GetEnterpriseShowRequest{

        private String userid;

        public GetEnterpriseShowRequest(String userid) {
            this.userid = userid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

}
