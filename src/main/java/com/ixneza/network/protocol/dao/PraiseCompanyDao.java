/*
 * Sends a user id and a company id to the helper service's praisecompany endpoint and reports the
 * result as an event. The constructor builds the body from the nested PraiseCompanyRequest and
 * fixes requestUrl. mapperJson sends the request, passing isUpdate through, and posts
 * PraiseCompanyResponse or FailedEvent(123).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.PraiseCompanyResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

/**给企业点赞
 * 
 */
public class PraiseCompanyDao extends BaseDao {
	private PraiseCompanyResponse response;
    /**
     * The tag is taken from the class name, so it follows a rename, unlike the literal tags in the
     * other DAOs.
     */
    private String TAG = PraiseCompanyDao.class.getSimpleName();
	private String requestJson = null;
	String requestUrl = null;

	public PraiseCompanyDao(Context context, String userid, String companyid) {
		super(context);

		try {
			requestJson = gson.toJson(new PraiseCompanyRequest(userid, companyid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.requestUrl = WebServiceUrl.helperURL + "praisecompany";
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					public void onSuccess(String json) {
						try {
							
							// Parsing happens before logging, so a body that Gson rejects is never
							// logged.
							response = gson.fromJson(json, new TypeToken<PraiseCompanyResponse>() {
							}.getType());

							L.d(TAG, json);
							if (response == null) {
								postEvent(new FailedEvent(123));
								return;
							}
							postEvent(response);
							
						} catch (Exception e) {
							e.printStackTrace();
							// This catch also handles exceptions from postEvent(response), so an
							// exception thrown while posting the response also leads to
							// FailedEvent(123).
							postEvent(new FailedEvent(123));
						}
					}

					@Override
					public void onError(NetroidError error) {
						super.onError(error);
						postEvent(new FailedEvent(123));
					}

				}, isUpdate);
	}
	
    /**
     * This class does not extend BaseRequest, so the body holds only userid and companyid, which
     * Gson reads straight from the fields. It is an inner class and is built through the DAO
     * instance in the constructor.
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
