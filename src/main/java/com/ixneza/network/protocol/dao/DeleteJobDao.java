/*
 * Sends a user id and a job id as a JSON body to the delete-job endpoint and reports the result
 * through postEvent. The constructor must run before mapperJson because it fills both requestJson
 * and requestUrl. A reply that parses into DeleteJobResponse is posted as is. A null parse, a
 * parse exception or a transport error each posts FailedEvent(33).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeleteJobRequest;
import com.ixneza.network.protocol.response.DeleteJobResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class DeleteJobDao extends BaseDao {


    /**
     * Holds the latest parsed reply. Each successful callback overwrites it before posting.
     */
    private DeleteJobResponse response;
    private String TAG = "DeleteJobDao";
    private String requestJson = null;
    String requestUrl = null;


    public DeleteJobDao(Context context, String userid, String jobinfoid) {
        super(context);

        try {
            DeleteJobRequest postDeleteJobRequest = new DeleteJobRequest(userid, jobinfoid);
            requestJson = gson.toJson(postDeleteJobRequest);

        } catch (Exception e) {
            // On a serialization error only the trace is printed, and requestJson keeps its null
            // initial value, which mapperJson still sends.
            e.printStackTrace();
        }
        // Built even if the body failed, so the dao always has a target URL.
        requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.DELETE_JOB;
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(
                requestUrl,
                requestJson,
                new Listener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            DeleteJobDao.this.response = gson.fromJson(
                                    response,
                                    new TypeToken<DeleteJobResponse>() {
                                    }.getType());
                            // Logging comes after parsing, so a reply that makes fromJson throw is
                            // never logged.
                            L.d(TAG, response);
                            // Gson returns null for an empty reply, so an empty body is reported
                            // as a failure here and never posted as a null response.
                            if (DeleteJobDao.this.response == null) {
                                postEvent(new FailedEvent(33));
                                return;
                            }
                            postEvent(DeleteJobDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(33));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(33));

                    }
                }, isUpdate);
    }
}
