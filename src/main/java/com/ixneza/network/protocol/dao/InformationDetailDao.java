/*
 * Fetches the detail of one news item for a user. The constructor serializes the user id and item
 * id into an InformationDetail body. mapperJson sends it to GET_INFORMATION_DETAIL under helperURL
 * and posts the parsed GetInformationDetailResponse. A null parse result, a parse exception or a
 * network error each posts FailedEvent(226).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetInformationDetailResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 获取详情信息
 */
public class InformationDetailDao extends BaseDao {
    private GetInformationDetailResponse response;
    private static String TAG = "InformationDetailDao";
    private String requestJson = null;
    private String requestUrl = null;

    public InformationDetailDao(Context context,String iv_id,String informationid) {
        super(context);
        try{
            requestJson = gson.toJson(new  InformationDetail(iv_id,informationid));
        }catch (Exception e){
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL +WebServiceUrl.GET_INFORMATION_DETAIL;
        L.i(TAG,requestUrl+"");
    }

    public void mapperJson(boolean isUpdate) {
        L.i(TAG,requestJson+"");
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // Parsing runs before the log call, so a body that fails to parse goes
                    // straight to the catch block without being logged; only its stack trace is
                    // printed.
                    response = gson.fromJson(arg0, new TypeToken<GetInformationDetailResponse>() {}.getType());
                    L.d(TAG, arg0);
                    if (response == null) {
                        postEvent(new FailedEvent(226));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(226));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(226));
            }
        }, isUpdate);
    }
    
    
    /**
     * Gson writes the two fields as the body: iv_id identifies the user and informationid
     * identifies the item.
     */
    public class InformationDetail{
        private String iv_id;          //用户id
        private String informationid;  //信息id

        public InformationDetail(String iv_id,String informationid){
        	this.iv_id=iv_id;
        	this.informationid=informationid;
        }
    }
}
