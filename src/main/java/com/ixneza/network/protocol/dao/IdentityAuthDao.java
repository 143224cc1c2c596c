/*
 * Submits a user's identity document details for authentication. The constructor packs eleven
 * string values into an IdentityAuthRequest and serializes it, and builds the URL as HttpUrl, then
 * "/", then SAVE_IDENTITY_ATUH. mapperJson logs the body, sends it, and posts the parsed
 * IdentityAuthResponse. A null parse result, a parse exception or a network error each posts
 * FailedEvent(191).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.IdentityAuthResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 身份认证
 */
public class IdentityAuthDao extends BaseDao {
    private IdentityAuthResponse response;
    private String TAG = IdentityAuthDao.class.getSimpleName();
    private String requestJson = null;
    private String requestUrl = null;

    /**
     * The arguments are stored in the order given, with no checks; passing two values in swapped
     * positions sends them under the wrong JSON keys.
     */
    public IdentityAuthDao(Context context,String userid, String no, String name,String gender,
    		                    String nationality,String birthday,String validate,String address,
    		                    String office,String f_url,String b_url) {
        super(context);
        try{
            requestJson = gson.toJson(new IdentityAuthRequest(userid,no,name,gender,nationality,birthday,validate,
            		                    address,office,f_url,b_url));
        }catch (Exception e){
            e.printStackTrace();
        }
        // An explicit "/" is placed between the base URL and the path constant, unlike the other
        // requests, which join the two parts directly.
        requestUrl = WebServiceUrl.HttpUrl +"/"+WebServiceUrl.SAVE_IDENTITY_ATUH;
        L.i(TAG,requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // The full request body, including the personal fields, is written to the log before
        // sending.
        L.i(TAG,requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<IdentityAuthResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(191));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(191));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(191));
            }
        }, isUpdate);
    }
    
    /**
     * It has no getters or setters; Gson reads the private fields directly, and the field names
     * become the JSON keys the server receives.
     */
    public class IdentityAuthRequest extends BaseRequest{
        private String userid;    //用户id
        private String no;        //身份信息
        private String name;       //姓名
        private String gender;     //性别
        private String nationality;  //民族
        private String birthday;  //出生日期
        private String validate;     //有效期
        /**
         * address, office, f_url and b_url are sent exactly as passed in; null values are left out
         * of the JSON by Gson's default settings.
         */
        private String address;
        private String office;
        private String f_url;
        private String b_url;
        
        public IdentityAuthRequest(String userid,String no,String name,String gender,
        		                    String nationality,String birthday,String validate,String address,
        		                    String office,String f_url,String b_url){
        	this.userid=userid;
            this.no=no;
            this.name=name;
            this.gender=gender;
            this.nationality=nationality;
            this.birthday=birthday;
            this.validate=validate;
            this.address=address;
            this.office=office;
            this.f_url=f_url;
            this.b_url=b_url;
        }
    }
}
