/*
 * Holds login fields covering a token, contact details, WeChat details, the identity and a
 * password flag. Only userid, uploadip and phonenum have accessors, each a plain getter and
 * setter.
 */
package com.ixneza.network.protocol.response;

public class OLoginResponse extends BaseResponse {
    private String login_access_token;
    private String uploadip;
    private String phonenum;
    private String wechat_unionid;
    private String wechat_nickname;

    /**
     * These fields have no accessor in this class, so only reflection can read or set them from
     * outside.
     */
    private int loginidentity;
    private int is_setpassword;
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUploadip() {
        return uploadip;
    }

    public void setUploadip(String uploadip) {
        this.uploadip = uploadip;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }
}
