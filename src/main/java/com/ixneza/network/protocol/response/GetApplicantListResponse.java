/*
 * Holds EApplicant entries and a type that setType can overwrite after parsing; each EApplicant
 * also has its own settable type.
 */
package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetApplicantListResponse extends BaseResponse {
	private int type;
	private ArrayList<EApplicant> list;

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<EApplicant> getList() {
		return list;
	}

	public int getType() {
		return type;
	}
}
