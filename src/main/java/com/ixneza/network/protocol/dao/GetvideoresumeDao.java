/*
 * Fetches a user's video resume by user id and updates the app's shared state from the reply. The
 * request goes to "getvideoresume" under helperURL. If the reply's code is 0, the whole response
 * is cached in DataCacheHelper and XtManager's default video is set or cleared. The response is
 * then posted whatever its code. A null parse result, a parse exception or a network error each
 * posts FailedEvent(102).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 *获取视频履历
 */
public class GetvideoresumeDao extends BaseDao {
    private GetvideoresumeResponse response;
    private String TAG = "GetvideoresumeDao";
    private String requestJson = null;
    private String requestUrl = null;

    public GetvideoresumeDao(Context context,String userid) {
        super(context);
        try{
            requestJson = gson.toJson(new GetvideoresumeRequest(userid));
        }catch (Exception e){
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getvideoresume";
        L.i(TAG,requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<GetvideoresumeResponse>() {}.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(102));
                        return;
                    }
                    // Shared state is only updated when the code is 0; a reply with any other code
                    // leaves the cache and the default video as they were but is still posted
                    // below.
                    if(response.getCode() == 0) {
                        DataCacheHelper.setVideoResume(response);
                        // Only the first list entry is checked against cid. For example, with cid
                        // "5": if the first entry's id is "5", that entry becomes the default; if
                        // the first entry's id is "7", the default is cleared even when a later
                        // entry has id "5". An empty cid, a null list or an empty list also clears
                        // it.
                        if (!TextUtils.isEmpty(response.getCid()) && response.getList() != null && response.getList().size() > 0 &&
                                response.getList().get(0).getId().equals(response.getCid())) {
                            XtManager.getInstance().setDefaultVideo(response.getList().get(0));
                        } else {
                            XtManager.getInstance().setDefaultVideo(null);
                        }
                    }
                    // Reached for every parsed reply, including those with a non-zero code, so
                    // subscribers must check getCode themselves.
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(102));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(102));
            }
        }, isUpdate);
    }
    
    /**
     * Gson serializes the single userid field as the request body.
     */
    public  class  GetvideoresumeRequest  extends  BaseRequest{
        private String userid;    //用户id
        
        public GetvideoresumeRequest(String userid){
            this.userid=userid;
        }
        
        public String getUserid() {
            return userid;
        }
        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
