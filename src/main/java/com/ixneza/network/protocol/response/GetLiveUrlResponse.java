/*
 * Holds one URL string; the field is package-private, not private.
 */
package com.ixneza.network.protocol.response;

/**
 * 获取直播URL
 *
 */
public class GetLiveUrlResponse extends BaseResponse{
	
	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
