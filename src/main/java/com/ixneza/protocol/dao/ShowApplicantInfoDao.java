/*
 * Requests one applicant's details for a user id and an aid, and publishes the reply as an event.
 * The constructor serializes an imported ShowApplicantInfoRequest into requestJson and builds
 * requestUrl from HttpUrl and SHOW_APPLICANT_INFO, after which mapperJson posts it through
 * Netroid. A parsed ShowApplicantInfoResponse goes to postEvent; a null parse, a parse exception
 * or a network error posts a FailedEvent carrying 9.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.ShowApplicantInfoRequest;
import com.ixneza.network.protocol.response.ShowApplicantInfoResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class ShowApplicantInfoDao extends BaseDao {

    private String TAG = "ShowApplicantInfoDao";
    private String requestJson = null;
    String requestUrl = null;
    private ShowApplicantInfoResponse response;

    public ShowApplicantInfoDao(Context context, String userid, String aid) {
        super(context);
        try {
            ShowApplicantInfoRequest showApplicantInfoRequest = new ShowApplicantInfoRequest(userid, aid);
            // If serialization throws, the exception is only printed and requestJson stays null.
            requestJson = gson.toJson(showApplicantInfoRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_APPLICANT_INFO;
    }

    public void mapperJson(boolean isUpdate) {
        // isUpdate is forwarded to Netroid unchanged.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response1) {
                try {
                    // This runs before parsing, so it still receives the raw body when gson throws
                    // below.
                    L.d(TAG, response1);

                    response = gson.fromJson(response1,
                            new TypeToken<ShowApplicantInfoResponse>() {
                            }.getType());
                    // Gson yields null for a null or empty body, which is reported with the same
                    // code 9 as other failures.
                    if (response == null) {
                        postEvent(new FailedEvent(9));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(9));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The inherited handler runs first, then FailedEvent(9) is posted.
                super.onError(error);
                postEvent(new FailedEvent(9));
            }
        }, isUpdate);
    }

}
