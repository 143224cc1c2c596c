package com.ixneza.classes;

/**
 * Item sorted by time (PatchComparator).
 */
public class patchitem {
	private String time;

	public String getTime() {
		return time;
	}
}
