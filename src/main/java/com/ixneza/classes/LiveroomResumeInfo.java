/*
 * Built in code through setters and read back by getters. sex defaults to 0 and the two Strings
 * default to null until set.
 */
package com.ixneza.classes;

/**
 * Resume card shown in the live room.
 */
public class LiveroomResumeInfo {
	private String name;
	private int sex;
	/**
	 * Named avatarUrl in camelCase, unlike the imgurl fields of the JSON beans.
	 */
	private String avatarUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
}
