/*
 * Requests a list of applicants filtered by user id, job info id, type, city, a count and a
 * marktime string, and publishes the reply as an event. The constructor serializes an imported
 * ShowApplicantListRequest into requestJson and builds requestUrl from HttpUrl and
 * SHOW_APPLICANT_LIST; mapperJson then posts it through Netroid. A parsed
 * ShowApplicantListResponse goes to postEvent; a null parse, a parse exception or a network error
 * posts a FailedEvent carrying 8.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.ShowApplicantListRequest;
import com.ixneza.protocol.response.ShowApplicantListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class ShowApplicantListDao extends BaseDao {


    private String TAG = "ShowApplicantListDao";
    private String requestJson = null;
    String requestUrl = null;
    private ShowApplicantListResponse response;

    public ShowApplicantListDao(Context context, String userid, String jobinfoid, int type, String city, int num, String marktime) {
        super(context);
        try {
            ShowApplicantListRequest showApplicantListRequest = new ShowApplicantListRequest(userid, jobinfoid, type, city, num, marktime);
            // Any exception here is only printed, so requestJson stays null and the later request
            // is sent with it.
            requestJson = gson.toJson(showApplicantListRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.SHOW_APPLICANT_LIST;
        L.i(TAG, requestUrl);
    }


    public void mapperJson(boolean isUpdate) {
        // isUpdate is handed to Netroid unchanged.
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response1) {
                try {
                    // Runs before parsing, so it receives the raw body even when gson throws.
                    L.d(TAG, response1);

                    response = gson.fromJson(response1,
                            new TypeToken<ShowApplicantListResponse>() {
                            }.getType());
                    // Gson returns null for a null or empty body, so that case is reported with
                    // the same code 8 as a parse exception.
                    if (response == null) {
                        postEvent(new FailedEvent(8));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(8));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // Inherited handling first, then FailedEvent(8), the same code as the other
                // failure paths.
                super.onError(error);
                postEvent(new FailedEvent(8));
            }
        }, isUpdate);
    }


}
