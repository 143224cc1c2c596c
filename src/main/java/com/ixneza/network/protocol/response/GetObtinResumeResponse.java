/*
 * Holds imgurls, a list of strings; the getter returns that list itself rather than a copy.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetObtinResumeResponse extends BaseResponse {
	private ArrayList<String> imgurls;

	public ArrayList<String> getImgurls() {
		return imgurls;
	}
}
