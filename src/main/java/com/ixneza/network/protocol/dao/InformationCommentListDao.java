/*
 * Fetches one page of comments for a news item. The caller supplies a map with the user id, the
 * item id, offset and limit. The constructor copies those values into an InformationCommentList
 * and serializes it. mapperJson sends it to GET_INFOR_COMMENTLIST under helperURL and posts the
 * parsed GetInformationCommentListResponse. A null parse result, a parse exception or a network
 * error each posts FailedEvent(229).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.GetInformationCommentListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

/**
 * 获取评论列表信息
 */
public class InformationCommentListDao extends BaseDao {
    private GetInformationCommentListResponse response;
    /**
     * Static, so it is shared by all instances, unlike the per-instance tags in most of the other
     * request classes.
     */
    private static String TAG = "InformationCommentListDao";
    private String requestJson = null;
    private String requestUrl = null;

    public InformationCommentListDao(Context context,HashMap<String, Object> map) {
        super(context);
        try{
            // Any exception while building or serializing the body, such as a bad cast from the
            // map, is swallowed without a trace, and requestJson stays null.
            requestJson = gson.toJson(new  InformationCommentList(map));
        }catch (Exception e){
        }
        requestUrl = WebServiceUrl.helperURL +WebServiceUrl.GET_INFOR_COMMENTLIST;
        L.i(TAG,requestUrl+"");
    }

    public void mapperJson(boolean isUpdate) {
        L.i(TAG,requestJson+"");
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetInformationCommentListResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(229));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(229));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(229));
            }
        }, isUpdate);
    }
    
    
    /**
     * Values are read from the caller's map by fixed keys, so the keys "iv_id", "informationid",
     * "offset" and "limit" must be spelled exactly.
     */
    public class InformationCommentList{
        private String iv_id;         //用户id
        private String informationid; //资讯id
        private int offset;           //偏移位置
        private int limit;            //查询数量
        
        public InformationCommentList(HashMap<String, Object> map){
            this.iv_id=(String) map.get("iv_id");
            this.informationid=(String) map.get("informationid");
            // offset and limit must be Integer values in the map: a missing key fails when null is
            // unboxed, and a Long or a String fails the cast. Either way the exception is thrown
            // inside the constructor's try.
            this.offset=(Integer) map.get("offset");
            this.limit=(Integer) map.get("limit");
        }
    }
}
