/*
 * Sends a user id, a city, a count num and a marktime to the helper "getRcircles" endpoint and
 * posts the result as an event. The constructor serializes a GetRecircleRequest once and fixes the
 * URL. mapperJson sends it through Netroid. Its listener posts either the parsed
 * GetRecircleResponse or a FailedEvent with code 91.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetRecircleRequest;
import com.ixneza.protocol.response.GetRecircleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetRecircleDao extends BaseDao{
	
	private String TAG = "GetRecircleDao";
    private String requestJson = null;
    String requestUrl=null;
    private GetRecircleResponse response;


    public GetRecircleDao(Context context, String userid, String city,int num,String marktime) {
        super(context);
        try {
            // num and marktime are passed through unchanged; no range or format checks are made
            // here.
            GetRecircleRequest req = new GetRecircleRequest(userid, city, num, marktime);
            requestJson = gson.toJson(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getRcircles";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    // Parsing runs before logging. When Gson throws on a malformed body, the raw
                    // reply is not logged.
                    GetRecircleDao.this.response = gson.fromJson(response, new TypeToken<GetRecircleResponse>() {
                    }.getType());
                    L.d(TAG, response);
                    // An empty reply body also gives null here and is reported as failure code 91.
                    if (GetRecircleDao.this.response == null) {
                        GetRecircleDao.this.postEvent(new FailedEvent(91));
                        return;
                    }
                    GetRecircleDao.this.postEvent(GetRecircleDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     GetRecircleDao.this.postEvent(new FailedEvent(91));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // The base listener's onError runs first, then the same failure code as a parse
                // error is posted.
                GetRecircleDao.this.postEvent(new FailedEvent(91));
            }
        }, isUpdate);
    }

}
