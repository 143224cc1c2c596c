/*
 * Lists people tied to one job fair, using a keyword and paging values, and posts the result as an
 * event. The constructor serializes userid, id, keyword, num and marktime into a
 * JobfairPeopleRequest and targets getjobfairpeople under helperURL, and mapperJson sends that
 * body through Netroid. The reply becomes a JobfairPeopleResponse event, or FailedEvent(89) when
 * parsing yields null, parsing throws or the network call fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.JobfairPeopleRequest;
import com.ixneza.protocol.response.JobfairPeopleResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetJobfairpeopleDao extends BaseDao {
    private String TAG = "GetJobfairpeopleDao";
    private String requestJson = null;
    private JobfairPeopleResponse response;
    String requestUrl = null;

    // getjobfairpeople
    public GetJobfairpeopleDao(Context context, String userid, String id, String keyword,
            int num, String marktime) {
        super(context);
        try {
            requestJson = gson.toJson(new JobfairPeopleRequest(userid, id, keyword, num, marktime));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "getjobfairpeople";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    // The raw reply is logged before parsing, so it appears even when parsing
                    // fails.
                    L.d(TAG, arg0);
                    response = gson.fromJson(arg0, new TypeToken<JobfairPeopleResponse>() {
                    }.getType());
                    // gson returns null for an empty body, so an empty reply counts as failure 89
                    // just like a bad one.
                    if (response == null) {
                        postEvent(new FailedEvent(89));
                        return;
                    }
                    postEvent(response);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(89));
                }
            }

            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(89));
            }

        }, isUpdate);
    }
}
