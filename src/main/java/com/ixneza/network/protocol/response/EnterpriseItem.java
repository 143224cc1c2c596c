/*
 * Holds userid, companyid and companyname as strings that nothing in the class assigns.
 */
package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class EnterpriseItem {
	private String userid;
	private String companyid;
	private String companyname;
}
