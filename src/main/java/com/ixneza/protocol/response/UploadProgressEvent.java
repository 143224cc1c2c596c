/*
 * Immutable event: both values are fixed at construction, so each progress step posts a new object
 * tied to its video by vid.
 */
package com.ixneza.protocol.response;

/**
 * EventBus event with the progress percent of the upload of one video.
 */
public class UploadProgressEvent {
	private String vid;
	private int percent;

	public UploadProgressEvent(String vid, int percent) {
		this.vid = vid;
		this.percent = percent;
	}

	public String getVid() {
		return vid;
	}

	public int getPercent() {
		return percent;
	}
}
