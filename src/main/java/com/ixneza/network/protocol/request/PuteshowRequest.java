/*
 * Keeps the caller's shows list itself, not a copy; each ShowItem is written as one array element.
 */
package com.ixneza.network.protocol.request;

import java.util.ArrayList;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class PuteshowRequest {
	private String userid;
	private ArrayList<ShowItem> shows;

	public PuteshowRequest(String userid, ArrayList<ShowItem> shows) {
		this.userid = userid;
		this.shows = shows;
	}
}
