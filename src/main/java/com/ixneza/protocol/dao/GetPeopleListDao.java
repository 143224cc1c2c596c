/*
 * Requests a people list for one phone number from the GET_PEOPLE_LIST endpoint and posts the
 * result as an event. The constructor serializes a GetPeopleListRequest and builds the URL from
 * HttpUrl. mapperJson sends it through Netroid. Its listener posts either a GetPeopleListResponse
 * or a FailedEvent with code 7. GetNoinvitePeopleDao posts the same response type with failure
 * code 100, so only the code in a FailedEvent shows which DAO failed.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetPeopleListRequest;
import com.ixneza.protocol.response.GetPeopleListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetPeopleListDao extends BaseDao {

    private String TAG = "GetPeopleListDao";
    private String requestJson = null;
    String requestUrl=null;
    private GetPeopleListResponse response;

    public GetPeopleListDao(Context context, String phonenum) {
        super(context);
        try {
            GetPeopleListRequest jobRequest = new GetPeopleListRequest(phonenum);
            // A thrown exception is only printed, leaving requestJson null for the send.
            requestJson = gson.toJson(jobRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_PEOPLE_LIST;
    }

    public void mapperJson(boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    L.d(TAG, response);
                    GetPeopleListDao.this.response = gson.fromJson(response, new TypeToken<GetPeopleListResponse>() {
                    }.getType());
                    // An empty reply body parses to null and is reported as failure code 7.
                    if (GetPeopleListDao.this.response == null) {
                    	GetPeopleListDao.this.postEvent(new FailedEvent(7));
                    	return;
                    }
                    GetPeopleListDao.this.postEvent(GetPeopleListDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     // Malformed JSON and exceptions from posting the event both end here.
                     GetPeopleListDao.this.postEvent(new FailedEvent(7));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetPeopleListDao.this.postEvent(new FailedEvent(7));
            }
        }, isUpdate);
    }

}
