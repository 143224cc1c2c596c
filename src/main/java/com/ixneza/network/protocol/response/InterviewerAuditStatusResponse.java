/*
 * Carries an interviewer's audit state: id_no and id_name with their own id_auth_status, two URL
 * strings wc_url and bc_url, and a separate auth_type with auth_status. Each field has a plain
 * getter and setter with no validation.
 */
package com.ixneza.network.protocol.response;

public class InterviewerAuditStatusResponse extends BaseResponse {
    private String id_no;
    private String id_name;
    /**
     * id_auth_status and auth_status are separate fields, so setting one leaves the other
     * unchanged.
     */
    private int id_auth_status;
    private String wc_url;
    private String bc_url;
    /**
     * The int fields read 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int auth_type;
    private int auth_status;

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public int getId_auth_status() {
        return id_auth_status;
    }

    public void setId_auth_status(int id_auth_status) {
        this.id_auth_status = id_auth_status;
    }

    public String getWc_url() {
        return wc_url;
    }

    public void setWc_url(String wc_url) {
        this.wc_url = wc_url;
    }

    public String getBc_url() {
        return bc_url;
    }

    public void setBc_url(String bc_url) {
        this.bc_url = bc_url;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }
}
