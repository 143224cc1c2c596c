/*
 * Requests the famous list for a company from the helper service, paged by limit and a marktime
 * cursor. The listener posts either the parsed GetFamousListResponse or FailedEvent code 46. The
 * constructor serializes GetFamousListRequest from the creator id, user id, company id, limit and
 * marktime, and fixes the URL. mapperJson sends that body through Netroid and passes isUpdate
 * through unchanged.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetFamousListRequest;
import com.ixneza.network.protocol.response.GetFamousListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class GetFamousListDao extends BaseDao {
    private String TAG = GetFamousListDao.class.getSimpleName();
    private String requestJson = null;
    private GetFamousListResponse response;
    String requestUrl = null;

    /**
     * Arguments are handed to the request in the same order and are not validated here.
     */
    public GetFamousListDao(Context context,String createuserid,String userid,String companyid,int limit,String marktime) {
        super(context);
        // If serialization throws, requestJson stays null and the URL is still set.
        try {
            GetFamousListRequest request = new GetFamousListRequest(createuserid, userid,companyid,limit,marktime);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getfamouslist";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(final boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String json) {
                try{
                    response = gson.fromJson(json, new TypeToken<GetFamousListResponse>() {
                    }.getType());
                    // Logging comes after parsing, so a reply that makes gson throw goes to the
                    // catch without being logged.
                    L.d(TAG, json);
                    // An empty reply parses to null and is treated as failure code 46.
                    if (null == response) {
                        postEvent(new FailedEvent(46));
                        return;
                    }
                    postEvent(response);
                } catch(Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(46));
                }
            }

            // Uses the same code 46 as parse failures, so subscribers can't tell the cause from
            // the event.
            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(46));
            }

        },isUpdate);
    }
}
