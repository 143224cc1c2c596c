/*
 * Adds a Video list to the code; getList returns the list itself, not a copy.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.Video;

import java.util.ArrayList;

/**
 * Reply of getexamplevideo: the sample videos.
 */
public class GetexamplevideoResponse extends BaseResponse {
	private ArrayList<Video> list;

	public ArrayList<Video> getList() {
		return list;
	}
}
