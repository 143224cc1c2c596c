/*
 * Holds a list of VideoList entries, the same element type that GetvideoresumeResponse uses.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.VideoList;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetexamplevideoResponse extends BaseResponse {
	private ArrayList<VideoList> list;
}
