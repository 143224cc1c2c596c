/*
 * Adds one ossinfo field typed as com.ixneza.classes.OssParamsInfo, not the same-named class in
 * this package.
 */
package com.ixneza.protocol.response;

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
