/*
 * Asks the helper endpoint to delete a batch of items for one user in a single call. The
 * constructor wraps the user id and the list of DeleteRequestJobItem into
 * DeleteRequestJobListRequest, serializes it and sets the URL, and mapperJson sends it. A parsed
 * DeleteRequestJobListResponse is passed to postEvent. A null parse, a thrown parse error or a
 * transport error each posts FailedEvent(148).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.DeleteRequestJobItem;
import com.ixneza.network.protocol.response.DeleteRequestJobListResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.ArrayList;

public class DeleteRequestJobListDao extends BaseDao {
    private DeleteRequestJobListResponse response;
    private String TAG = DeleteRequestJobListDao.class.getSimpleName();
    private String requestJson = null;
    String requestUrl = null;

    /**
     * The list is turned into a JSON string right here, so anything the caller adds to or removes
     * from it afterwards is not sent by mapperJson.
     */
    public DeleteRequestJobListDao(Context context, String userid, ArrayList<DeleteRequestJobItem> deleteRequestJobItems) {
        super(context);

        try {
            DeleteRequestJobListRequest deleteRequestJobListRequest = new DeleteRequestJobListRequest(userid, deleteRequestJobItems);
            requestJson = gson.toJson(deleteRequestJobListRequest);

        } catch (Exception e) {
            // A serialization failure is only printed, and requestJson keeps its null initial
            // value.
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.DELETE_REQUEST_JOB_LIST;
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
                            DeleteRequestJobListDao.this.response = gson.fromJson(
                                    response,
                                    new TypeToken<DeleteRequestJobListResponse>() {
                                    }.getType());
                            // Logged only after parsing, so a reply that makes fromJson throw
                            // never appears in the log.
                            L.d(TAG, response);
                            // Gson gives null for an empty reply, which is reported with the same
                            // code as the other failures.
                            if (DeleteRequestJobListDao.this.response == null) {
                                postEvent(new FailedEvent(148));
                                return;
                            }
                            postEvent(DeleteRequestJobListDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(148));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(148));

                    }
                }, isUpdate);
    }


    /**
     * Unlike the other nested request classes in these daos, it does not extend BaseRequest, so
     * its JSON carries just userid and list, with an empty list written as an empty array.
     */
    public class DeleteRequestJobListRequest {
        private String userid;
        private ArrayList<DeleteRequestJobItem> list;
        public DeleteRequestJobListRequest(String userid,ArrayList<DeleteRequestJobItem> list) {
            this.userid = userid;
            this.list = list;
        }

    }
}
