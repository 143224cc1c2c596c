/*
 * Holds three Strings, icode, id and jobinfoid, read through getters only.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class InterviewCommad {
	private String icode;
	private String id;
	private String jobinfoid;

	public String getIcode() {
		return icode;
	}

	public String getId() {
		return id;
	}

	public String getJobinfoid() {
		return jobinfoid;
	}
}
