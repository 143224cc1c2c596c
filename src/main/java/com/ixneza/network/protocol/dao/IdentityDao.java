/*
 * Reads the stored identity authentication record for one user. It sends the user id to the
 * GET_IDENTITY_INFO endpoint, whose URL is built as HttpUrl, then "/", then the constant. It posts
 * the parsed IdentityResponse. A null parse result, a parse exception or a network error each
 * posts FailedEvent(196).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.IdentityResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 身份认证信息
 */
public class IdentityDao extends BaseDao {
    private IdentityResponse response;
    private String TAG = IdentityDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;

    public IdentityDao(Context context, String userid) {
        super(context);
        try{
            requestJson = gson.toJson(new IdentityRequest(userid));
        }catch (Exception e){
            e.printStackTrace();
        }
        // The same "/" joining as the identity submission request, so both calls go to paths under
        // HttpUrl.
        requestUrl = WebServiceUrl.HttpUrl +"/"+WebServiceUrl.GET_IDENTITY_INFO;
        L.i(TAG,requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // Logs the body just before sending; if serialization failed in the constructor, "null" is
        // written here.
        L.i(TAG,requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<IdentityResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(196));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(196));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(196));
            }
        }, isUpdate);
    }
    
    /**
     * Gson writes the single userid field as the request body; the class has no accessors, so the
     * value can only be set through the constructor.
     */
    public class IdentityRequest extends BaseRequest{
        private String userid;    //用户id
        
        public IdentityRequest(String userid){
            this.userid=userid;
        }
    }
}
