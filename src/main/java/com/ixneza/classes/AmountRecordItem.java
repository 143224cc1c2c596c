/*
 * Read-only balance-change record; only getters exist, so its values come from JSON
 * deserialization, and the amounts stay as the strings received.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class AmountRecordItem {
	private String after_amt;
	private String change_amt;
	private String desc;
	private String time;
	private int type;

	public String getAfter_amt() {
		return after_amt;
	}

	public String getChange_amt() {
		return change_amt;
	}

	public String getDesc() {
		return desc;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}
}
