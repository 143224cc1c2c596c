/*
 * Holds the values returned for a stream request, all as strings with no setters.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class RequestStreamIdResponse extends BaseResponse {
	private String icon;
	private String mid;
	private String name;
	/**
	 * roomid and mid are kept as strings, so no numeric conversion happens here.
	 */
	private String roomid;
	/**
	 * rtmpurl and streaminfo are kept exactly as received, and nothing here parses or checks them.
	 */
	private String rtmpurl;
	private String streamid;
	private String streaminfo;

	public String getIcon() {
		return icon;
	}

	public String getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public String getRoomid() {
		return roomid;
	}

	public String getRtmpurl() {
		return rtmpurl;
	}

	public String getStreamid() {
		return streamid;
	}

	public String getStreaminfo() {
		return streaminfo;
	}
}
