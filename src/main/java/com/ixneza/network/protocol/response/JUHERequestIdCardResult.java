/*
 * Plain nested value type that does not extend BaseResponse and is reached through
 * JUHERequestIdCardResponse.getResult. It holds eleven private String fields of an ID-card result,
 * such as realname, idcard, side, orderid, begin and end. These fields have getters only, so
 * outside this class only reflection can set them, and a field that is absent reads as null.
 */
package com.ixneza.network.protocol.response;

public class JUHERequestIdCardResult {
    private String realname;
    private String sex;
    private String nation;
    private String born;
    private String address;
    private String idcard;
    private String side;
    private String orderid;
    private String begin;
    private String department;
    private String end;

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBorn() {
        return born;
    }

    public String getAddress() {
        return address;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getSide() {
        return side;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getBegin() {
        return begin;
    }

    public String getDepartment() {
        return department;
    }

    public String getEnd() {
        return end;
    }
}
