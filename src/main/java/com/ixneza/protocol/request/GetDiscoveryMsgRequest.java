/*
 * Body with a single key, e.g. companyid "c1" gives {"companyid":"c1"}.
 */
package com.ixneza.protocol.request;

/**
 * Request body; Gson writes the field names as the JSON keys.
 */
public class GetDiscoveryMsgRequest {
	private String companyid;

	public GetDiscoveryMsgRequest(String companyid) {
		this.companyid = companyid;
	}
}
