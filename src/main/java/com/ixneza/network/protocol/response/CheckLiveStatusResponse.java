/*
 * Holds a user's live-stream details: stream and room ids, a directly playable RTMP address,
 * stream info, the user's id, name and icon, plus a title and cover image. Every field has a plain
 * getter and setter with no checks. The class is Serializable, so a whole instance can be passed
 * where Java serialization is used.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

/**
 * 获取用户直播返回response bean
 * 
 */
public class CheckLiveStatusResponse extends BaseResponse implements Serializable {

    private String title;
    private String videoimg;
	private String streamid;//流id
	private String rtmpurl;//流地址，可直接播放
	private String roomid;//房间id
	private String streaminfo;//直播流信息
	private String mid;//String 用户id
	private String name;//用户名
	private String icon;
	
	/**
	 * This is the only constructor, so every instance starts with these seven values; title and
	 * videoimg stay null until their setters run.
	 */
	public CheckLiveStatusResponse(String streamid, String rtmpurl, String roomid, String streaminfo, String mid,String name,String icon) {
		this.streamid = streamid;
		this.rtmpurl = rtmpurl;
		this.roomid = roomid;
		this.streaminfo = streaminfo;
		this.mid = mid;
		this.name = name;
		this.icon = icon;
	}

	/**
	 * Prints every field, title and videoimg included, so an instance built by the constructor
	 * alone shows, for example, title:null, videoimg:null.
	 */
	@Override
	public String toString() {
		return "streamid:" + streamid + ", rtmpurl:" + rtmpurl+", title:"+title+", videoimg:"+videoimg + ", roomid:" + roomid + ", streaminfo:" + streaminfo + ", mid:" + mid + ", name:" + name + ", icon:" + icon;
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
