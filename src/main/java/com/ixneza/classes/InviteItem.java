/*
 * Holds one invite entry of eight String fields with getters only. The time values are kept as
 * Strings, and nothing here parses them.
 */
package com.ixneza.classes;

/**
 * Data bean; the field names are the JSON keys.
 */
public class InviteItem {
	private String answertime;
	private String icode;
	private String invitetime;
	private String mobile;
	private String name;
	private String userid;
	private String videoimg;
	private String videourl;

	public String getAnswertime() {
		return answertime;
	}

	public String getIcode() {
		return icode;
	}

	public String getInvitetime() {
		return invitetime;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getUserid() {
		return userid;
	}

	public String getVideoimg() {
		return videoimg;
	}

	public String getVideourl() {
		return videourl;
	}
}
