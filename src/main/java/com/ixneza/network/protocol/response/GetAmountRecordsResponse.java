/*
 * Carries a balance string, amt, together with a list of amount records.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.AmountRecordItem;

import java.util.ArrayList;

public class GetAmountRecordsResponse extends BaseResponse {

	//"resultcode":"10000"
	//"msg":""

	//"amt":"100"//余额
	//"list":[ ]//页面滑动底部，加载更多

	private String amt;//余额

	/**
	 * The records and the balance are separate fields, so list may be null while amt is set.
	 */
	private ArrayList<AmountRecordItem> list;//记录

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public ArrayList<AmountRecordItem> getList() {
		return list;
	}

	public void setList(ArrayList<AmountRecordItem> list) {
		this.list = list;
	}
}
