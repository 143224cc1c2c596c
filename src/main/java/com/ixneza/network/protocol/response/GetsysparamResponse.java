/*
 * Carries one OssParamsInfo object, ossinfo, with a getter and setter; it stays null until
 * assigned.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.OssParamsInfo;

public class GetsysparamResponse extends BaseResponse {
    private OssParamsInfo ossinfo;

    public OssParamsInfo getOssinfo() {
        return ossinfo;
    }

    public void setOssinfo(OssParamsInfo ossinfo) {
        this.ossinfo = ossinfo;
    }

}
