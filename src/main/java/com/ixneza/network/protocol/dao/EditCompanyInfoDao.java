/*
 * Sends a map of values, wrapped in EditCompanyInfoRequest, as JSON to the endpoint under HttpUrl
 * and reports the result through postEvent. The constructor builds the body and the URL, and
 * mapperJson sends them. A parsed EditCompanyInfoResponse is posted. A null parse, a parse
 * exception or a transport error each posts FailedEvent(78).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.EditCompanyInfoRequest;
import com.ixneza.network.protocol.response.EditCompanyInfoResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class EditCompanyInfoDao extends BaseDao {


    private EditCompanyInfoResponse response;
    private String TAG = "EditCompanyInfoDao";
    private String requestJson = null;
    String requestUrl = null;


    /**
     * The map is serialized into requestJson inside this constructor, so changes the caller makes
     * to it afterwards are not sent.
     */
    public EditCompanyInfoDao(Context context, HashMap<String, Object> postEditCompanyRequest) {
        super(context);

        try {
            EditCompanyInfoRequest postMyShowRequest = new EditCompanyInfoRequest(postEditCompanyRequest);
            requestJson = gson.toJson(postMyShowRequest);

        } catch (Exception e) {
            // Only the trace is printed, and requestJson keeps its null initial value.
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl+ WebServiceUrl.EDIT_COMPANY_INFO;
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
                            // Logged before parsing, so replies that fail to parse are still
                            // visible.
                            L.d(TAG, response);
                            EditCompanyInfoDao.this.response = gson.fromJson(response, new TypeToken<EditCompanyInfoResponse>() {}.getType());
                            // An empty reply makes Gson return null, and it takes the same failure
                            // code as every other error path.
                            if (EditCompanyInfoDao.this.response == null) {
                                postEvent(new FailedEvent(78));
                                return;
                            }
                            postEvent(EditCompanyInfoDao.this.response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            postEvent(new FailedEvent(78));
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        postEvent(new FailedEvent(78));

                    }
                }, isUpdate);
    }

}
