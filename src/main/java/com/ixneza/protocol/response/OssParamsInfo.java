/*
 * Read-only from outside: six string fields with getters only, so their values cannot be changed
 * through this class.
 */
package com.ixneza.protocol.response;

public class OssParamsInfo {

	/**
	 * With no setters or constructor here, a plain new OssParamsInfo() returns null from every
	 * getter.
	 */
	private String accesskey;
	private String ossimgurl;
	private String ossvideourl;
	private String ossendpoint;
	private String ossbucket;
	private String osscallbackurl;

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
