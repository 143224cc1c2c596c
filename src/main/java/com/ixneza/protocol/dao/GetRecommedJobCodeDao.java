/*
 * Asks the helper "getRecommedJobCode" endpoint for data tied to a user id and a city name, and
 * posts the result as an event. The constructor serializes the nested GetRecommedJobCodeRequest
 * and fixes the URL. mapperJson sends the JSON through Netroid. Its listener posts either the
 * parsed GetRecommedJobCodeResponse or a FailedEvent with code 128.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.GetRecommedJobCodeResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

/**
 * 获取推荐职位代码
 */
public class GetRecommedJobCodeDao extends BaseDao {

    private final String TAG = GetRecommedJobCodeDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;
    private GetRecommedJobCodeResponse response;

    public GetRecommedJobCodeDao(Context context, String userid, String cityname) {
        super(context);
        try {
            GetRecommedJobCodeRequest req = new GetRecommedJobCodeRequest(userid, cityname);
            // Gson names each JSON key after its field. The cityname argument is therefore sent
            // under the key "city", for example {"userid":…,"city":…}.
            requestJson = gson.toJson(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getRecommedJobCode";
        L.i(TAG, requestUrl);
    }

    /**
     * This method takes a boxed Boolean where the other DAOs take boolean, and the value is
     * forwarded to Netroid as given.
     */
    public void mapperJson(Boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    L.d(TAG, response);
                    GetRecommedJobCodeDao.this.response = gson.fromJson(response, new TypeToken<GetRecommedJobCodeResponse>() {
                    }.getType());
                    // An empty reply body parses to null and is reported as failure code 128.
                    if (GetRecommedJobCodeDao.this.response == null) {
                        GetRecommedJobCodeDao.this.postEvent(new FailedEvent(128));
                        return;
                    }
                    GetRecommedJobCodeDao.this.postEvent(GetRecommedJobCodeDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON is reported with the same code as a network error.
                    GetRecommedJobCodeDao.this.postEvent(new FailedEvent(128));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetRecommedJobCodeDao.this.postEvent(new FailedEvent(128));
            }
        }, isUpdate);
    }

    /**
     * Gson serializes this as an object with the fields userid and city. The constructor stores
     * cityname under the shorter field name.
     */
    public class GetRecommedJobCodeRequest {
        public GetRecommedJobCodeRequest(String userid, String cityname) {
            super();
            this.userid = userid;
            this.city = cityname;
        }

        private String userid;
        private String city;
    }
}
