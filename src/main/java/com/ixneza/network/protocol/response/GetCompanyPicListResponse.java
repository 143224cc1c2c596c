/*
 * Holds a list whose element type, CompanyAdvertiseItem, comes from the ui package; getList
 * returns that same list rather than a copy.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.ui.enterprise.info.CompanyAdvertiseItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetCompanyPicListResponse extends BaseResponse {
	private ArrayList<CompanyAdvertiseItem> list;

	public ArrayList<CompanyAdvertiseItem> getList() {
		return list;
	}
}
