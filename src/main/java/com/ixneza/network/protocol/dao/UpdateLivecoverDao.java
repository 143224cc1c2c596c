/*
 * Posts a user id, mid and image URL, wrapped in the nested UpdateLivecover object and serialized
 * by Gson, to helperURL + "updatelivecover" via Netroid. The listener passes the parsed
 * UpdateLivecoverResponse to postEvent, while a null parse, a parse exception or a network error
 * each post FailedEvent(145) instead. The constructor fixes both body and URL, so the values
 * cannot change between calls to mapperJson.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.UpdateLivecoverResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**
 * 修改直播封面
 */

public class UpdateLivecoverDao extends BaseDao {
    private UpdateLivecoverResponse response;
    private String TAG = "UpdateLivecoverDao";
    private String requestJson = null;
    String requestUrl = null;

    public UpdateLivecoverDao(Context context, String userid, String mid, String imgurl) {
        super(context);
        try {
            // If toJson throws, requestJson stays null but the URL is still assigned, so a later
            // mapperJson passes null as the body.
            requestJson = gson.toJson(new UpdateLivecover(userid, mid, imgurl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "updatelivecover";
        L.d(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.i(TAG, arg0);
                    // A null reply parses to null and malformed JSON throws into the catch; both
                    // end as code 145.
                    response = gson.fromJson(arg0, new TypeToken<UpdateLivecoverResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(145));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(145));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(145));
            }

        }, isUpdate);
    }

    /**
     * Gson serializes this object by its fields, so the keys are userid, mid and imgurl; the
     * getters and setters play no part in that.
     */
    public class UpdateLivecover {
        String userid;
        String mid;
        String imgurl;

        public UpdateLivecover(String userid, String mid, String imgurl) {
            this.userid = userid;
            this.mid = mid;
            this.imgurl = imgurl;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
