/*
 * Public fields only; callers read and write imagepath, srcpath, what and mVideo directly.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.Video;

public class LoadImageEvent {

	public String imagepath;
	public String srcpath;
	public int what;
	public Video mVideo;
}
