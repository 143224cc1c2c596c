/*
 * Requests GET_PUPAD data from HttpUrl without any request parameters and posts the outcome as an
 * event. The constructor only fixes the URL and the body. mapperJson sends them through Netroid.
 * Its listener posts either the parsed GetPupadResponse or a FailedEvent with code 15. The
 * listener also stores the parsed reply in the response field.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetPupadResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetPupadDao extends BaseDao {

    private String TAG = "GetPupadDao";
    private String requestJson = null;
    String requestUrl=null;
    private GetPupadResponse response;

    public GetPupadDao(Context context) {
        super(context);
        // There are no parameters to serialize, so a literal empty string is sent as the body.
        requestJson="";
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_PUPAD;
    }

    public void mapperJson(boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    L.d(TAG, response);
                    GetPupadDao.this.response = gson.fromJson(response, new TypeToken<GetPupadResponse>() {
                    }.getType());
                    // An empty reply body parses to null and is reported as failure code 15.
                    if (GetPupadDao.this.response == null) {
                    	GetPupadDao.this.postEvent(new FailedEvent(15));
                    	return;
                    }
                    GetPupadDao.this.postEvent(GetPupadDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     // Malformed JSON is reported with the same code as a network error.
                     GetPupadDao.this.postEvent(new FailedEvent(15));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetPupadDao.this.postEvent(new FailedEvent(15));
            }
        }, isUpdate);
    }

}
