/*
 * Carries two ints, apptype then systemtype; passing them swapped compiles and sends each under
 * the other's key.
 */
package com.ixneza.network.protocol.request;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class VersionInfoGetRequest {
	private int apptype;
	private int systemtype;

	public VersionInfoGetRequest(int apptype, int systemtype) {
		this.apptype = apptype;
		this.systemtype = systemtype;
	}
}
