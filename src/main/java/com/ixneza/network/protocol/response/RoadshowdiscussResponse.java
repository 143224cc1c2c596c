/*
 * Holds marktime and a list of CommentItem, the entry type that the comment lists share.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class RoadshowdiscussResponse extends BaseResponse {
	private String marktime;
	private ArrayList<CommentItem> list;
}
