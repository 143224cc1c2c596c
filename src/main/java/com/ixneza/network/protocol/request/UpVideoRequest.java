/*
 * Mirrors UpImageRequest with videoid in place of imgid, plus videotrack, a long written as a
 * plain JSON number.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class UpVideoRequest {
	private int type;
	private String id;
	private String url;
	private String videoid;
	private long videotrack;

	public UpVideoRequest(int type, String id, String url, String videoid, long videotrack) {
		this.type = type;
		this.id = id;
		this.url = url;
		this.videoid = videoid;
		this.videotrack = videotrack;
	}
}
