/*
 * Holds one image entry: an int type, a video thumbnail string and a URL, each with a plain getter
 * and setter and no checks.
 */
package com.ixneza.network.protocol.response;

public class RecommedImgItem {
    private int type;
    private String videothumb;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideothumb() {
        return videothumb;
    }

    public void setVideothumb(String videothumb) {
        this.videothumb = videothumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
