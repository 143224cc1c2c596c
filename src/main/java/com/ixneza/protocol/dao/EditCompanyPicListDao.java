/*
 * Sends a user id, a company id and a list of CompanyAdvertiseItem objects to helperURL plus
 * EDIT_COMPANY_PIC_LIST. The three values are packed into the nested request class and serialized
 * once in the constructor. mapperJson sends that body and posts the parsed
 * EditCompanyPicListResponse, or FailedEvent code 153 when the reply is empty or malformed or the
 * request fails.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.classes.CompanyAdvertiseItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.EditCompanyPicListResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.ArrayList;

public class EditCompanyPicListDao extends BaseDao {
    /**
     * Taken from the class itself, so the log tag follows a rename.
     */
    private final String TAG = EditCompanyPicListDao.class.getSimpleName();
    private EditCompanyPicListResponse response;
    private String requestJson = null;
    private String requestUrl = null;

    /**
     * The request keeps the caller's list reference, but serialization happens right here, so
     * later changes to the list do not reach requestJson.
     */
    public EditCompanyPicListDao(Context context, String userid, String companyid, ArrayList<CompanyAdvertiseItem> list) {
        super(context);
        try {
            EditCompanyPicListRequest requestBean = new EditCompanyPicListRequest(userid, companyid, list);
            requestJson = gson.toJson(requestBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestUrl = WebServiceUrl.helperURL + WebServiceUrl.EDIT_COMPANY_PIC_LIST;
        L.i(TAG, requestUrl);
    }

    /**
     * Takes a boxed Boolean and passes it to Netroid as is.
     */
    public void mapperJson(Boolean isUpdate) {

        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    L.d(TAG, result);
                    response = gson.fromJson(result, new TypeToken<EditCompanyPicListResponse>() {
                    }.getType());
                    // Gson returns null for an empty body, which is reported as code 153, the same
                    // as a parse or network failure.
                    if (response == null) {
                        postEvent(new FailedEvent(153));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(153));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(153));
            }
        }, isUpdate);
    }

    /**
     * Has no getters; Gson reads the private fields directly, so userid, companyid and list become
     * the JSON keys, and each CompanyAdvertiseItem is written from its own fields.
     */
    public class EditCompanyPicListRequest extends BaseRequest {
        /**
         * 用户Id
         */
        private String userid;
        /**
         * 公司Id
         */
        private String companyid;


        private ArrayList<CompanyAdvertiseItem> list;

        public EditCompanyPicListRequest(String userid, String companyid, ArrayList<CompanyAdvertiseItem> list) {
            super();
            this.userid = userid;
            this.companyid = companyid;
            this.list = list;
        }
    }
}
