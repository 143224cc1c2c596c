/*
 * Fetches one page of the news list for a user. The constructor serializes the user id, offset and
 * limit into an InformationListRequest. mapperJson sends it to GET_INFORMATION_LIST under
 * helperURL and posts the parsed GetInformationListResponse. A null parse result, a parse
 * exception or a network error each posts FailedEvent(225). Offset and limit are sent as given, so
 * paging is up to the caller; for example, offset 20 with limit 10 asks for the third page of ten.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetInformationListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 获取资讯列表信息
 */
public class InformationListDao extends BaseDao {
    private GetInformationListResponse response;
    private static String TAG = "InformationListDao";
    private String requestJson = null;
    private String requestUrl = null;

    public InformationListDao(Context context,String iv_id,int offset,int limit) {
        super(context);
        try{
            requestJson = gson.toJson(new  InformationListRequest(iv_id,offset,limit));
        }catch (Exception e){
        }
        requestUrl = WebServiceUrl.helperURL +WebServiceUrl.GET_INFORMATION_LIST;
        L.i(TAG,requestUrl+"");
    }

    public void mapperJson(boolean isUpdate) {
        L.i(TAG,requestJson+"");
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                // Logged outside the try block and at info level, so every raw reply is logged,
                // including bodies that later fail to parse.
                L.i(TAG, arg0);
                try {
                    response = gson.fromJson(arg0, new TypeToken<GetInformationListResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(225));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(225));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(225));
            }
        }, isUpdate);
    }
    
    
    /**
     * Gson writes all three fields; offset and limit are primitive ints, so they are always
     * present in the body, with 0 if the caller passes 0.
     */
    public class InformationListRequest{
        private String iv_id;         //用户id

        private int offset;           //偏移位置
        private int limit;            //查询数量
        
        public InformationListRequest(String iv_id,int offset,int limit){
        	this.iv_id=iv_id;
            this.offset=offset;
            this.limit=limit;
        }
    }
}
