/*
 * Mutable carrier: its setters let the poster fill code, id and whichever of imgurl or videourl
 * the upload returned. Subscribers tell events apart by id.
 */
package com.ixneza.protocol.response;

/**
 * EventBus event with the reply of an HTTP upload of the file with the given id.
 */
public class HttpUploadEvent {
	private int code;
	private String id;
	private String imgurl;
	private String videourl;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

}
