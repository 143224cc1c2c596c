/*
 * Uploads a userid with a list of ImageTextInfo items to the helper endpoint
 * "editenterprisepagefile" and reports the result as an event. The constructor wraps the arguments
 * in the nested EnterprisepagefileRequest, turns it into JSON once and builds the URL. mapperJson
 * posts that body and logs the raw reply. It then posts either the parsed
 * EnterprisepagefileResponse or a FailedEvent with code 118, the same code for an empty reply,
 * unparsable JSON and a network error.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.EnterprisepagefileResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.ArrayList;

public class EditEnterprisepagefileDao extends BaseDao {

    private String TAG = "EditEnterprisepagefileDao";
    private String requestJson = null;
    private EnterprisepagefileResponse response;

    String requestUrl = null;

    public EditEnterprisepagefileDao(Context context, String userid, ArrayList<ImageTextInfo> list) {
        super(context);
        try {
            // If Gson throws here, requestJson stays null and the URL below is still built.
            requestJson = gson.toJson(new EnterprisepagefileRequest(userid, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.helperURL + "editenterprisepagefile";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

            @Override
            public void onSuccess(String arg0) {
                try {

                    // Logs the raw reply before parsing, so a body that fails to parse still shows
                    // in the log.
                    L.d(TAG, arg0);

                    response = gson.fromJson(arg0, new TypeToken<EnterprisepagefileResponse>() {
                    }.getType());
                    if (response == null) {

                        postEvent(new FailedEvent(118));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(118));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(118));
            }
        }, isUpdate);
    }

    /**
     * Request body for this call. Gson reads its fields directly, so the JSON keys are userid and
     * list, and the getters and setters play no part in serialization.
     */
    public class EnterprisepagefileRequest{

        public EnterprisepagefileRequest(String userid, ArrayList<ImageTextInfo> list) {
            this.userid = userid;
            this.list = list;
        }

        private String userid;
        private ArrayList<ImageTextInfo> list;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public ArrayList<ImageTextInfo> getList() {
            return list;
        }

        public void setList(ArrayList<ImageTextInfo> list) {
            this.list = list;
        }
    }


}
