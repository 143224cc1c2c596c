/*
 * Sends a request built from a caller-supplied map to the helper service's "getmorecompany"
 * endpoint and reports the outcome as an event. The constructor serializes a MorecompanyRequest
 * once and fixes the URL. mapperJson sends that JSON through Netroid. Its listener posts either
 * the parsed MorecompanyResponse or a FailedEvent with code 78. The listener also stores the
 * parsed reply in the response field.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.MorecompanyRequest;
import com.ixneza.protocol.response.MorecompanyResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;

public class GetMorecompanyDao extends BaseDao{
	
	private String TAG = "GetMorecompanyDao";
    private String requestJson;
    private MorecompanyResponse response = null;
    private String requestUrl=null;

    public GetMorecompanyDao(Context context, HashMap<String,Object> mapper) {
        super(context);
        try {
            MorecompanyRequest request = new MorecompanyRequest(mapper);
            // If building or serializing the request throws, the error is only printed.
            // requestJson then stays null, and mapperJson sends it that way.
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        requestUrl = WebServiceUrl.helperURL + "getmorecompany";
        L.i(TAG, requestUrl);
    }

    /**
     * isUpdate is passed unchanged to Netroid. A null parse, a thrown exception and a network
     * error all post the same FailedEvent code.
     */
    public void mapperJson(boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    L.d(TAG, response);
                    // Gson returns null for an empty reply body, so the check below reports that
                    // case as a failure instead of posting a null event.
                    GetMorecompanyDao.this.response = gson.fromJson(response, new TypeToken<MorecompanyResponse>() {
                    }.getType());
                    if (GetMorecompanyDao.this.response == null) {
                    	GetMorecompanyDao.this.postEvent(new FailedEvent(78));
                    	return;
                    }
                    GetMorecompanyDao.this.postEvent(GetMorecompanyDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     GetMorecompanyDao.this.postEvent(new FailedEvent(78));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetMorecompanyDao.this.postEvent(new FailedEvent(78));
            }
        }, isUpdate);
    }

}
