/*
 * Holds four int values, online, online_sta, fujian and fujian_sta, each with a plain getter and
 * setter. None of the setters checks its input, so any int is stored, and a field that is never
 * set reads as 0.
 */
package com.ixneza.network.protocol.response;

public class GetResumeIdentityResponse extends BaseResponse {
    private int online;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getOnline_sta() {
        return online_sta;
    }

    public void setOnline_sta(int online_sta) {
        this.online_sta = online_sta;
    }

    public int getFujian() {
        return fujian;
    }

    public void setFujian(int fujian) {
        this.fujian = fujian;
    }

    public int getFujian_sta() {
        return fujian_sta;
    }

    public void setFujian_sta(int fujian_sta) {
        this.fujian_sta = fujian_sta;
    }

    /**
     * Declaring these fields below the accessors changes nothing, since Java fields are visible
     * throughout the class.
     */
    private int online_sta;
    private int fujian;
    private int fujian_sta;
}
