/*
 * Carries a login result: an access token, the login identity, a password flag, the user id, and
 * phone and WeChat details. Every accessor here is a getter.
 */
package com.ixneza.network.protocol.response;

public class LoginResponse extends BaseResponse {
    private String login_access_token;
    private String tokenid;
    private String uploadip;
    private String phonenum;
    private String wechat_unionid;
    private String wechat_nickname;

    /**
     * Both ints read 0 when they are never filled, so callers cannot tell 0 apart from a missing
     * value.
     */
    private int loginidentity;
    private int is_setpassword;
    private String userid;

    public String getPhonenum() {
        return phonenum;
    }

    public String getWechat_unionid() {
        return wechat_unionid;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public String getLogin_access_token() {
        return login_access_token;
    }

    public int getLoginidentity() {
        return loginidentity;
    }

    public int getIs_setpassword() {
        return is_setpassword;
    }

    public String getUserid() {
        return userid;
    }
}
