package com.ixneza.network.protocol.response;

/**
 * Data bean; the field names are the JSON keys.
 */
public class EApplicant {
	private String eaid;
	private int type;

	public String getEaid() {
		return eaid;
	}

	public void setType(int type) {
		this.type = type;
	}
}
