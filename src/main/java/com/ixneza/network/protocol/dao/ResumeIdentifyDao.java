/*
 * Submits a file URL for a user's resume to the server and reports the reply as an event. The
 * constructor serializes a ResumeIdentifyRequest into requestJson and joins javaBaseURL with
 * RESUME_CHANGE. mapperJson sends that body through Netroid. Its listener parses the reply as a
 * ResumeChangeResponse and posts it, or posts FailedEvent(192) when parsing throws, the result is
 * null or the request errors. The constructor must run before mapperJson.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.ResumeChangeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class ResumeIdentifyDao extends BaseDao
{
    private final String TAG= "ResumeIdentifyDao";
    private String requestJson=null;
    private String requestUrl=null;
    /**
     * Holds the last reply parsed in onSuccess; it stays null until a response has arrived.
     */
    private ResumeChangeResponse response;


    /**
     *@param context
     * @param userid
     *  用户id
     */
    public ResumeIdentifyDao(Context context, String userid, String fileurl)
    {
        super(context);

        try
        {
            // userid and fileurl are written as JSON keys with the same names.
            this.requestJson=gson.toJson(new ResumeIdentifyRequest(userid,fileurl));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        requestUrl= WebServiceUrl.javaBaseURL+WebServiceUrl.RESUME_CHANGE;
        L.i(TAG, requestUrl);
    }

    /**
     * Takes a boxed Boolean and forwards it to Netroid as given.
     */
    public void mapperJson(Boolean isUpdate)
    {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>()
        {
            public void onSuccess(String arg0)
            {
                try
                {
                    L.d(TAG, arg0);
                    response= gson.fromJson(arg0, new TypeToken<ResumeChangeResponse>()
                    {}.getType());

                    if (response==null)
                        postEvent(new FailedEvent(192));
                    postEvent(response);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    postEvent(new FailedEvent(192));
                }
            };
            @Override
            public void onError(NetroidError error)
            {
                super.onError(error);
                postEvent(new FailedEvent(192));
            }
        }, isUpdate);
    }

    /**
     * Its userid and fileurl fields become the request body keys. The setters can change them, but
     * only before the constructor serializes the object.
     */
    public class ResumeIdentifyRequest
    {
        private String userid;
        private String fileurl;

        public ResumeIdentifyRequest(String userid,String fileurl)
        {
            this.userid = userid;
            this.fileurl = fileurl;
        }

        public String getUserid()
        {
            return userid;
        }

        public void setUserid(String userid)
        {
            this.userid = userid;
        }

        public String getFileurl()
        {
            return fileurl;
        }

        public void setFileurl(String fileurl)
        {
            this.fileurl = fileurl;
        }
    }
}
