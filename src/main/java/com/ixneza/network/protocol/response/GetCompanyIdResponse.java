/*
 * Carries only companyid, a string that stays null unless the body holds it.
 */
package com.ixneza.network.protocol.response;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetCompanyIdResponse extends BaseResponse {
	private String companyid;

	public String getCompanyid() {
		return companyid;
	}
}
