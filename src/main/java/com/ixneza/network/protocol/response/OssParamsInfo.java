/*
 * Carries six strings, named for an access key, image and video URLs, an endpoint, a bucket and a
 * callback URL.
 */
package com.ixneza.network.protocol.response;

public class OssParamsInfo {
    private String accesskey;
    private String ossimgurl;
    private String ossvideourl;
    private String ossendpoint;
    private String ossbucket;
    private String osscallbackurl;

    /**
     * The class declares only getters, so a new instance returns null for each field until the
     * fields are filled directly.
     */
    public String getAccesskey() {
        return accesskey;
    }

    public String getOssimgurl() {
        return ossimgurl;
    }

    public String getOssvideourl() {
        return ossvideourl;
    }

    public String getOssendpoint() {
        return ossendpoint;
    }

    public String getOssbucket() {
        return ossbucket;
    }

    public String getOsscallbackurl() {
        return osscallbackurl;
    }
}
