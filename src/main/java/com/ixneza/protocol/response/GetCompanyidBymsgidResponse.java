/*
 * Returns three values from one reply: companyid and actid as strings and jnum as an int. Unset
 * strings read null, and jnum reads 0 when never set.
 */
package com.ixneza.protocol.response;

public class GetCompanyidBymsgidResponse extends BaseResponse {
    private String companyid;
    private String actid;
    private int jnum;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public int getJnum() {
        return jnum;
    }

    public void setJnum(int jnum) {
        this.jnum = jnum;
    }
}
