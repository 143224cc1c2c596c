/*
 * Sends a query built from a user id, an item id, a count and a time mark to the
 * GET_ROAD_SHOW_DISCUSS path of the main HTTP service, and posts the reply as an event. The
 * constructor serializes a RoadshowdiscussRequest and joins WebServiceUrl.HttpUrl with that path.
 * mapperJson sends the stored body and posts either the parsed RoadshowdiscussResponse or a
 * FailedEvent with code 64. The URL comes from two constants, whereas the helper-service classes
 * above use a literal suffix.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.RoadshowdiscussResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

public class RoadshowdiscussDao extends BaseDao{
    private final String TAG = "RoadshowdiscussDao";
    private RoadshowdiscussResponse response;
    private String requestJson = null;
    private String requestUrl = null;

    public RoadshowdiscussDao(Context context, String userid, String id,
                              int num, String marktime) {
        super(context);
        try {
            // If serialization throws, only the trace is printed and requestJson stays null for
            // the send.
            requestJson = gson.toJson(new RoadshowdiscussRequest(userid, id, num, marktime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.GET_ROAD_SHOW_DISCUSS;
        L.i("RoadshowdiscussDao", requestUrl);
    }

    /**
     * isUpdate is forwarded as given; each call issues a fresh request with the same stored body.
     */
    public void mapperJson(Boolean isUpdate) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String arg0) {
                try {
                    L.d("RoadshowdiscussDao", arg0);
                    response = gson.fromJson(arg0,
                            new TypeToken<RoadshowdiscussResponse>() {
                            }.getType());
                    // An empty reply parses to null and becomes failure code 64, the same code as
                    // a malformed reply or a network error.
                    if (response == null) {
                        postEvent(new FailedEvent(64));
                        return;
                    }
                    postEvent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(64));
                }
            }

            @Override
            public void onError(NetroidError arg0) {
                super.onError(arg0);
                postEvent(new FailedEvent(64));
            }
        }, isUpdate);
    }

    /**
     * Under default naming Gson writes the four fields as the keys userid, id, num and marktime.
     * num goes out as a number, so num 20 becomes "num":20.
     */
    public class RoadshowdiscussRequest {
        private String userid;
        private String id;
        private int num;
        private String marktime;

        public RoadshowdiscussRequest(String userid, String id, int num, String marktime) {
            this.userid = userid;
            this.id = id;
            this.num = num;
            this.marktime = marktime;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMarktime() {
            return marktime;
        }

        public void setMarktime(String marktime) {
            this.marktime = marktime;
        }
    }

}
