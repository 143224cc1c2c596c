/*
 * Sends a job fair request for a user, an id and an int type, and turns the server reply into an
 * event. The constructor serializes a RequestJobfairRequest and appends the literal path
 * requestJobfair to helperURL. mapperJson posts the JSON, and its listener posts the parsed
 * RequestJobfairResponse or FailedEvent(68).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.RequestJobfairRequest;
import com.ixneza.network.protocol.response.RequestJobfairResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class RequestJobfairDao extends BaseDao {

    /**
     * Derived from the class itself, so the tag follows a rename of the class.
     */
    private String TAG= RequestJobfairDao.class.getSimpleName();
    private String requestJson=null;
    String requestUrl=null;
    private RequestJobfairResponse response;


    public RequestJobfairDao(Context context,String userid,String  id,int type) {
        super(context);
        try {
            requestJson=gson.toJson(new RequestJobfairRequest(userid, id,type));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is a literal rather than a WebServiceUrl constant, so a change to the endpoint
        // name has to be made on this line.
        requestUrl= WebServiceUrl.helperURL+"requestJobfair";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate)
    {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
        {
            public void onSuccess(String arg0)
            {
                try {
                    // Parsing runs before the log call, so a body that makes fromJson throw is
                    // never logged by L.d.
                    response = (RequestJobfairResponse) gson.fromJson(arg0, new TypeToken<RequestJobfairResponse>() {}.getType());

                    L.d(TAG, arg0);

                    if (response==null)
                        postEvent(new FailedEvent(68));

                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(68));
                }
            };

            @Override
            public void onError(NetroidError error)
            {
                super.onError(error);
                postEvent(new FailedEvent(68));
            }
        }, isUpdate);
    }
}
