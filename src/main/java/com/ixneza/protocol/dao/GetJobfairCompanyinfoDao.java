/*
 * Fetches one company's details within a job fair and reports them as an event. The constructor
 * serializes jobfairid, id and userid into the request JSON and builds the URL from HttpUrl and
 * GET_JOBFAIR_COMPANYINFO, and mapperJson posts that JSON through Netroid. The reply is parsed as
 * a GetFamousInfoResponse and posted on success, while every failure path posts FailedEvent(47).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetJobfairCompanyinfoRequest;
import com.ixneza.protocol.response.GetFamousInfoResponse;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobfairCompanyinfoDao extends BaseDao {

    /**
     * Starts as an empty string rather than null, so a failed serialization leaves an empty body
     * to send.
     */
    private String requestJson = "";
    private String requestUrl;
    private GetFamousInfoResponse response;

    public GetJobfairCompanyinfoDao(Context context, String jobfairid,String id,String userid) {
        super(context);
        try {
            requestJson = gson.toJson(new GetJobfairCompanyinfoRequest(jobfairid,id,userid));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_JOBFAIR_COMPANYINFO;
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            public void onSuccess(String arg0) {
                try {
                    response = gson.fromJson(arg0, new TypeToken<GetFamousInfoResponse>() {
                    }.getType());
                    if (response == null) {
                        postEvent(new FailedEvent(47));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(47));
                }
            }

            public void onError(NetroidError error) {
                // After the listener's default error handling runs, the failure is still surfaced
                // to event subscribers.
                super.onError(error);
                postEvent(new FailedEvent(47));
            }

        }, isUpdate);
    }
}
