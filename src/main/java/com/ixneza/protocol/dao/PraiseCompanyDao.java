/*
 * Sends a user id and a company id to the praisecompany path under helperURL. The constructor
 * serializes an inner PraiseCompanyRequest and logs the URL. mapperJson sends the body through
 * Netroid and posts either the parsed PraiseCompanyResponse or FailedEvent with code 123. Code 123
 * covers a null parse, a parse exception and a network error alike.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.response.PraiseCompanyResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class PraiseCompanyDao extends BaseDao {
    /**
     * The tag comes from the class's simple name, so it follows a class rename.
     */
    private String TAG = PraiseCompanyDao.class.getSimpleName();
    private PraiseCompanyResponse response;
    /**
     * Stays null if building or serializing the request throws in the constructor.
     */
    private String requestJson = null;
    String requestUrl = null;

    public PraiseCompanyDao(Context context, String userid, String companyid) {
        super(context);
        try {
            PraiseCompanyRequest request = new PraiseCompanyRequest(userid, companyid);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built from helperURL and a literal path rather than a WebServiceUrl path constant.
        requestUrl = WebServiceUrl.helperURL + "praisecompany";
        L.i(TAG, requestUrl);
    }

    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parsing runs before logging, so a body that makes gson throw reaches the
                    // catch unlogged.
                    PraiseCompanyDao.this.response = gson.fromJson(response,
                            new TypeToken<PraiseCompanyResponse>() {
                            }.getType());
                    L.d(TAG, response);
                    // A null parse and an exception both become code 123.
                    if (PraiseCompanyDao.this.response == null) {
                        postEvent(new FailedEvent(123));
                        return;
                    }
                    postEvent(PraiseCompanyDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(123));
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                postEvent(new FailedEvent(123));
            }
        }, postType);
    }

    /**
     * Does not extend BaseRequest, so the body comes only from this class's own userid and
     * companyid fields.
     */
    public class PraiseCompanyRequest {
        private String userid;
        private String companyid;

        public PraiseCompanyRequest(String userid, String companyid) {
            this.userid = userid;
            this.companyid = companyid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }
    }
}
