package com.ixneza.network.protocol.response;

import com.ixneza.ui.enterprise.info.AdvancedTalentItem;

import java.util.ArrayList;

/**
 * The element type, AdvancedTalentItem, comes from a UI package rather than com.ixneza.classes.
 */
public class GetReportTalentsResponse extends BaseResponse {
	
	private ArrayList<AdvancedTalentItem> list;

	public ArrayList<AdvancedTalentItem> getList() {
		return list;
	}

	public void setList(ArrayList<AdvancedTalentItem> list) {
		this.list = list;
	}
}
