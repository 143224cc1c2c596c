/*
 * Holds one job listing as plain fields: an id string, content text, a city, and two int counters
 * for attention and views. It has the same id, content and city fields as GetPublishItem, but
 * replaces work age and salary with these counters.
 */
package com.ixneza.network.protocol.response;

public class InfoListItem {
    private String jobinfoid;
    private String jobcontent;
    private String city;
    private int attention;
    private int viewnum;

    public String getJobinfoid() {
        return jobinfoid;
    }

    public void setJobinfoid(String jobinfoid) {
        this.jobinfoid = jobinfoid;
    }

    public String getJobcontent() {
        return jobcontent;
    }

    public void setJobcontent(String jobcontent) {
        this.jobcontent = jobcontent;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getViewnum() {
        return viewnum;
    }

    public void setViewnum(int viewnum) {
        this.viewnum = viewnum;
    }
}
