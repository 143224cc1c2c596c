/*
 * Read-only holder for eleven private String fields of a user's identity record, including userid,
 * no, name, validate, office, f_url and b_url. None of them has a setter, so outside this class
 * only reflection can fill them. Any field that is never filled reads as null, so callers must
 * check each value before using it.
 */
package com.ixneza.network.protocol.response;

public class IdentityResponse extends BaseResponse {
    private String userid;
    private String no;
    private String name;
    private String gender;
    private String nationality;
    private String birthday;
    private String validate;
    private String address;
    private String office;
    private String f_url;
    private String b_url;

    public String getUserid() {
        return userid;
    }

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getNationality() {
        return nationality;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getValidate() {
        return validate;
    }

    public String getAddress() {
        return address;
    }

    public String getOffice() {
        return office;
    }

    public String getF_url() {
        return f_url;
    }

    public String getB_url() {
        return b_url;
    }
}
