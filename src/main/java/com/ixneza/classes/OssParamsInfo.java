/*
 * Holds six Aliyun OSS settings as private Strings that have getters only. Nothing in the class
 * assigns them, so each getter returns null unless the fields are filled reflectively, as JSON
 * parsers do.
 */
package com.ixneza.classes;

public class OssParamsInfo {
	

	 /**
	  * 阿里云oss accesskey
	  */
     private String accesskey;
	 /**
	  * 阿里云oss 图片域名
	  */
     private String ossimgurl;
     /**
 	  * 阿里云oss 视频域名
 	  */
     private String ossvideourl;
     /**
 	  * 阿里云oss endpoint
 	  */
     private String ossendpoint;
     /**
 	  * 阿里云oss 空间名
 	  */
     private String ossbucket;
     /**
 	  * 阿里云oss 回调地址
 	  */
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
