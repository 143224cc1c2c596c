/*
 * Fetches the interview information for one job. The constructor turns the job id, phone number
 * and verification code into a JSON body and builds the endpoint URL from WebServiceUrl.helperURL.
 * mapperJson sends that body through Netroid. The listener parses the reply into a
 * GetquestionforjobResponse and publishes it with postEvent. A null parse result, a parse
 * exception or a network error each publishes FailedEvent(107) instead. mapperJson reads the
 * fields the constructor fills, so the constructor's work must be complete before it is called.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetquestionforjobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 获取该职位的面试的信息
 */
public class GetquestionforjobDao extends BaseDao {
   /**
    * Holds the most recent parsed reply; it is replaced on each successful callback and is only
    * read here just before being posted.
    */
   private GetquestionforjobResponse response;
   private String TAG = "GetquestionforjobDao";
   private String requestJson = null;
   private String requestUrl = null;

    public GetquestionforjobDao(Context context,String jobinfoid,String phonenum,String icode) {
        super(context);
        try{
            // If serialization throws, the stack trace is printed and requestJson stays null, and
            // mapperJson still hands that null to Netroid.
            requestJson = gson.toJson(new GetquestionforjobRequest(jobinfoid,phonenum,icode));
        }catch (Exception e){
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getquestionforjob";
        L.i(TAG,requestUrl);
    }

    /**
     * isUpdate is passed to Netroid unchanged; the result arrives later through the listener as an
     * event, not as a return value.
     */
    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetquestionforjobResponse>() {}.getType());
                    // Gson returns null for an empty body, so this check gives that case the same
                    // failure event as a parse exception.
                    if (response == null) {
                        postEvent(new FailedEvent(107));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(107));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(107));
            }
        }, isUpdate);
    }
    
    /**
     * Request body serialized by Gson, which reads the three fields directly, so the getters and
     * setters do not affect the JSON that is sent.
     */
    public class GetquestionforjobRequest extends BaseRequest{
        private String jobinfoid;  //职位id
        private String phonenum;   // 手机号
        private String icode;      // 验证码
        
        public GetquestionforjobRequest(String jobinfoid,String phonenum,String icode){
            this.jobinfoid=jobinfoid;
            this.phonenum=phonenum;
            this.icode=icode;
        }
        public String getJobinfoid() {
            return jobinfoid;
        }
        public void setJobinfoid(String jobinfoid) {
            this.jobinfoid = jobinfoid;
        }
        public String getPhonenum() {
            return phonenum;
        }
        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }
        public String getIcode() {
            return icode;
        }
        public void setIcode(String icode) {
            this.icode = icode;
        }
    }
}
