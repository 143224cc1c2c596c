/*
 * Sends a phone number and an id to the helper "getnocirclespeople" endpoint and posts the result
 * as an event. The constructor serializes a NocirclespeopleRequest. mapperJson sends it through
 * Netroid. Its listener posts either a GetPeopleListResponse or a FailedEvent with code 100.
 * GetPeopleListDao posts the same response type, so a subscriber for that type receives replies
 * from both classes.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.NocirclespeopleRequest;
import com.ixneza.protocol.response.GetPeopleListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetNoinvitePeopleDao extends BaseDao{
	
	private String TAG = "GetNoinvitePeopleDao";
    private String requestJson = null;
    String requestUrl=null;
    private GetPeopleListResponse response;

    public GetNoinvitePeopleDao(Context context, String phonenum, String id) {
        super(context);
        try {
            NocirclespeopleRequest jobRequest = new NocirclespeopleRequest(phonenum, id);
            // If this throws, the exception is only printed and requestJson stays null.
            requestJson = gson.toJson(jobRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike most constructors here, this one does not log the URL.
        requestUrl = WebServiceUrl.helperURL + "getnocirclespeople";
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    L.d(TAG, response);
                    GetNoinvitePeopleDao.this.response = gson.fromJson(response, new TypeToken<GetPeopleListResponse>() {
                    }.getType());
                    // Gson yields null for an empty body, which is reported as failure code 100.
                    if (GetNoinvitePeopleDao.this.response == null) {
                    	GetNoinvitePeopleDao.this.postEvent(new FailedEvent(100));
                    	return;
                    }
                    GetNoinvitePeopleDao.this.postEvent(GetNoinvitePeopleDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     // Malformed JSON is reported with the same code as a network error.
                     GetNoinvitePeopleDao.this.postEvent(new FailedEvent(100));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetNoinvitePeopleDao.this.postEvent(new FailedEvent(100));
            }
        }, isUpdate);
    }

}
