/*
 * Carries the details of a live stream as nine strings: streamid, rtmpurl, title, videoimg,
 * roomid, streaminfo, mid, name and icon. Each has a plain getter and setter with no checks, so
 * null is stored as given. The class is Serializable. Under Java serialization, fields inherited
 * from a superclass that is not itself Serializable are not written, and that superclass needs an
 * accessible no-argument constructor.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

public class CheckLiveStatusResponse extends BaseResponse implements Serializable {

	private String streamid;
	private String rtmpurl;
	private String title;
	private String videoimg;
	private String roomid;
	private String streaminfo;
	private String mid;
	private String name;
	private String icon;

	/**
	 * Joins the nine fields as label:value pairs in declaration order, for example "streamid:null,
	 * rtmpurl:null, ..." when nothing is set. Members inherited from BaseResponse are left out.
	 */
	@Override
	public String toString() {
		return "streamid:" + this.streamid + ", rtmpurl:" + this.rtmpurl + ", title:" + this.title + ", videoimg:"
				+ this.videoimg + ", roomid:" + this.roomid + ", streaminfo:" + this.streaminfo + ", mid:" + this.mid
				+ ", name:" + this.name + ", icon:" + this.icon;
	}

	public String getStreamid() {
		return streamid;
	}

	public void setStreamid(String streamid) {
		this.streamid = streamid;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getStreaminfo() {
		return streaminfo;
	}

	public void setStreaminfo(String streaminfo) {
		this.streaminfo = streaminfo;
	}

	public String getRtmpurl() {
		return rtmpurl;
	}

	public void setRtmpurl(String rtmpurl) {
		this.rtmpurl = rtmpurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public void setVideoimg(String videoimg) {
		this.videoimg = videoimg;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
