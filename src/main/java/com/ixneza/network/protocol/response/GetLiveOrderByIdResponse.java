/*
 * Holds one order's detail as read-only values.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetLiveOrderByIdResponse extends BaseResponse {
	/**
	 * auditstatus and status are separate ints, and each reads 0 when its key is absent, so
	 * neither can tell a missing key from a sent 0.
	 */
	private int auditstatus;
	private String companyname;
	private String email;
	private String liveimage;
	private String myjob;
	private String name;
	/**
	 * ordertime stays a raw String.
	 */
	private String ordertime;
	/**
	 * photopath, liveimage and reviewpath are kept as the strings received.
	 */
	private String photopath;
	private String reviewpath;
	private int status;
	private String title;

	public int getAuditstatus() {
		return auditstatus;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getEmail() {
		return email;
	}

	public String getLiveimage() {
		return liveimage;
	}

	public String getMyjob() {
		return myjob;
	}

	public String getName() {
		return name;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public String getPhotopath() {
		return photopath;
	}

	public String getReviewpath() {
		return reviewpath;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}
}
