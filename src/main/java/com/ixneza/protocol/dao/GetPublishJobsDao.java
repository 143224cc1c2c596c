/*
 * Fetches a user's published jobs, filtered by a status value, and posts the result as an event.
 * The constructor serializes a GetPublishJobsRequest and also keeps the user id in aid. In
 * onSuccess, aid is compared with XtManager's current user id. When they match and the reply's
 * statusparam is empty, the returned list is also stored in XtManager before the event is posted.
 */
package com.ixneza.protocol.dao;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.GetPublishJobsRequest;
import com.ixneza.protocol.response.GetPublishJobsResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class GetPublishJobsDao extends BaseDao {

    private String TAG = "GetPublishJobsDao";
    private String requestJson = null;
    String requestUrl=null;
    private GetPublishJobsResponse response;
    /**
     * This keeps the user id the request was built for, because requestJson only holds the
     * serialized form. onSuccess compares it with the signed-in user.
     */
    private String aid;
    public GetPublishJobsDao(Context context, String userid, String status) {
        super(context);
        try {
            GetPublishJobsRequest jobRequest = new GetPublishJobsRequest(userid,status);
            requestJson = gson.toJson(jobRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aid=userid;
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_PUBLISH_JOBS;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        // The request body is logged before each send, so repeated calls log the same JSON.
        L.i(TAG, requestJson);
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String response) {

                try {
                    L.d(TAG, response);
                    GetPublishJobsDao.this.response = gson.fromJson(response, new TypeToken<GetPublishJobsResponse>() {
                    }.getType());
                    if (GetPublishJobsDao.this.response == null) {
                    	GetPublishJobsDao.this.postEvent(new FailedEvent(30));
                    	return;
                    }
                    // Cache the full job list only for the current user's unfiltered request
                    if (XtManager.getInstance().getUserid().equals(aid)) {
						// Caching depends on the statusparam the server returns, not on the status
						// given to the constructor. TextUtils.isEmpty treats both null and "" as
						// empty, so either value causes the list to be stored.
						if(TextUtils.isEmpty(GetPublishJobsDao.this.response.getStatusparam())){
							XtManager.getInstance().setJobList(GetPublishJobsDao.this.response.getList());
						}
					}
                    // The cache is updated before the event is posted, so subscribers that read
                    // XtManager's job list already see the new list.
                    GetPublishJobsDao.this.postEvent(GetPublishJobsDao.this.response);
                } catch (Exception e) {
                     e.printStackTrace();
                     // Any exception in the try block ends up here, including one from the id
                     // comparison or the cache update. The failure event with code 30 is then
                     // posted instead of the response.
                     GetPublishJobsDao.this.postEvent(new FailedEvent(30));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                GetPublishJobsDao.this.postEvent(new FailedEvent(30));
            }
        }, isUpdate);
    }

}
